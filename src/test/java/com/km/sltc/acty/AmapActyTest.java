/*
 * Tests the map screen in three ways. The first opens it from a finished task's detail screen and
 * checks the first two points of the route drawn. The second installs a package under the
 * navigation app's name and checks the coordinates in the intent the start button sends. The third
 * gives an address with no known place and checks for a toast and no route. open builds the screen
 * and returns its map so that tests can poll its polylines.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.km.sltc.R;
import com.km.sltc.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AmapActyTest extends StandInTest {

    /**
     * Runs the full lifecycle with the given intent; the route is drawn later, so callers wait on
     * the map's polylines.
     */
    static AMap open(Intent i) {
        AmapActy a = Robolectric.buildActivity(AmapActy.class, i).setup().get();
        return ((MapView) a.findViewById(R.id.amap)).getMap();
    }

    @Test
    public void drawsTheRouteFromHereToTheTasksAddress() throws Exception {
        // Stores user, employee and organisation id 1 as a login would, before the detail screen
        // sends its request.
        storeUser(1, 1, 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyFinishWorkDetailActivity.class).putExtra("taskId", 4);
        final MyFinishWorkDetailActivity detail = Robolectric.buildActivity(MyFinishWorkDetailActivity.class, i).setup().get();
        final TextView address = (TextView) detail.findViewById(R.id.tv_orderLocation_order_detail);
        // The address text stays empty until the task detail answer arrives, so non-empty text
        // means it has loaded.
        waitFor(() -> address.getText().length() > 0);
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_orderState_order_detail)).getText().toString());
        detail.findViewById(R.id.rl_path_item_order_task_remind_finish).performClick();
        // The click only records the started intent; the test takes it and opens the map screen
        // itself with open.
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals("北京市朝阳区幸福路3号楼201", route.getStringExtra("address"));

        final AMap map = open(route);
        // Ends once exactly one polyline is on the map.
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(39.925, points.get(0).latitude, 1e-6);
        assertEquals(116.45, points.get(0).longitude, 1e-6);
        assertEquals(39.921470, points.get(1).latitude, 1e-6);
        assertEquals(116.447552, points.get(1).longitude, 1e-6);
    }

    @Test
    public void navigatesWithTheAMapAppBetweenTheTwoPointsItIsGiven() throws Exception {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // The shadow package manager now reports a package with that name as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // As the asserts below show, the X extras carry latitudes and the Y extras longitudes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AmapActy.class).putExtra("address", "").putExtra("type", 101)
                .putExtra("lngStartX", 39.925).putExtra("lngStartY", 116.45).putExtra("lngEndX", 39.92147).putExtra("lngEndY", 116.447552);
        AmapActy a = Robolectric.buildActivity(AmapActy.class, i).setup().get();
        a.findViewById(R.id.navigation_btn).performClick();
        // The navigation button opens a dialog, and its start view is what sends the outgoing
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        Uri route = shadowOf(a).getNextStartedActivity().getData();
        // Query parameters are compared as strings, so each has to match the printed form of its
        // double exactly.
        assertEquals("39.925", route.getQueryParameter("slat"));
        assertEquals("116.45", route.getQueryParameter("slon"));
        assertEquals("39.92147", route.getQueryParameter("dlat"));
        assertEquals("116.447552", route.getQueryParameter("dlon"));
    }

    @Test
    public void anAddressTheMapDoesNotKnowDrawsNoRoute() throws Exception {
        // Only the address is given, with no start or end coordinates.
        final AMap map = open(new Intent(RuntimeEnvironment.getApplication(), AmapActy.class).putExtra("address", "火星基地1号"));
        // The wait ends when the latest toast shows the expected message; by then no polyline may
        // exist.
        waitFor(() -> "地址不准确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.getPolylines().isEmpty());
    }
}
