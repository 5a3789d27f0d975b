/*
 * Covers the resident's smartwatch screens: binding and unbinding watches, call and SOS numbers,
 * alarms, the geofence, the location page and family phone numbers. @Before stores what a resident
 * login leaves in App.sharedUtility and empties App.data, so no test inherits another's cached
 * watch list. Tests open screens with string extras, follow each started screen with openNext, and
 * return child results with receiveResult. They then check both the views and server tables such
 * as watchBindings, watchAlarms and watchFences. Rows are read by adapter position with the header
 * counted, and swipe-menu buttons are clicked directly instead of swiped.
 */
package com.km.sltc.acty_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.fragment.FragLocationHistorylist;
import com.km.sltc.javabean.ImeiAccountData;
import com.km.sltc.view.ChooseTimeDialog;
import com.km.sltc.view.EditDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchTest extends StandInTest {
    /**
     * The IMEI the store already binds to this account. The call, alarm, fence and location tests
     * use it, and binding it again is refused.
     */
    private static final String WATCH = "865000000000001";

    /** What the login's resident branch stores. */
    @Before
    public void storeResident() {
        App.sharedUtility.setAccount("13800000001");
        App.sharedUtility.setPhone("13800000001");
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setType(2);
        App.sharedUtility.setUserId(1);
        App.sharedUtility.setResidentID(1);
        App.sharedUtility.setPersonId(1);
        App.sharedUtility.setOrgId(1);
        App.sharedUtility.setOrgPhone("010-12345678");
        App.sharedUtility.setImei("");
        // App.data is a static field and outlives a single test, so it is cleared here. The
        // location test adds its own entry.
        App.data.clear();
    }

    /**
     * Reads extras as key and value pairs. The k + 1 bound drops an unpaired trailing key; for
     * example, three strings give one extra.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Consumes the next started activity, fails if it is not of class c, and builds it from that
     * same Intent so its extras reach the new screen.
     */
    private static <T extends Activity> T openNext(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    /** The texts of a view and its children, joined. */
    private static String texts(View v) {
        // TextView subclasses such as EditText and Button return here and their children are not
        // searched. Each text ends with a space so joined texts stay apart.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The row at a list position (header included), as the list shows it. */
    private static View row(ListView list, int position) {
        // Unlike rows(), position 0 here is the header, so the first data row is position 1.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the first swipe-menu button ("删除") of a row. */
    private static void swipeDelete(ListView list, int position) {
        // The row's second child holds the swipe menu, and clicking its first child deletes
        // without any gesture.
        View menu = ((ViewGroup) row(list, position)).getChildAt(1);
        ((ViewGroup) menu).getChildAt(0).performClick();
    }

    private static int rows(ListView list) {
        // Returns -1 while no adapter is set, so a wait on a row count stays false until data
        // arrives instead of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static List<JSONObject> table(String name) {
        return server.store().list(name);
    }

    private static JSONObject find(String table, String field, Object value) {
        return server.store().find(table, field, value);
    }

    /**
     * Expects the latest dialog to be the edit dialog that a number button just opened, then fills
     * it and confirms.
     */
    private static void editDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit1)).setText(text);
        d.findViewById(R.id.sure).performClick();
    }

    @Test
    public void bindsListsOpensSettingsAndUnbindsAWatch() throws Exception {
        // The account's list starts with one watch at row 1, after the header.
        final DeviceListActy list = open(DeviceListActy.class, "account", "13800000001");
        final ListView lv = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(row(lv, 1)).contains("李四"));

        list.findViewById(R.id.tv_right).performClick();
        final NewDeviceActy add = openNext(list, NewDeviceActy.class);
        // Submitting with the number empty fails at once with a toast.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入手表号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.imei_ed)).setText("865000000000002");
        ((EditText) add.findViewById(R.id.name_ed)).setText("王五");
        ((EditText) add.findViewById(R.id.phone_ed)).setText("13800000012");
        // my_wear marks the watch as worn by this resident, stored as myWear 1. The binding is
        // stored with type 20 and also adds a residentWatches row for person 1.
        add.findViewById(R.id.my_wear).performClick();
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JSONObject bound = find("watchBindings", "imei", "865000000000002");
        assertEquals("王五", bound.getString("realName"));
        assertEquals(20, bound.getIntValue("type"));
        assertEquals(1, bound.getIntValue("myWear"));
        assertEquals(1, find("residentWatches", "DeviceNo", "865000000000002").getIntValue("PersonID"));

        // The list started the add screen for a result. Returning RESULT_OK makes it reload, and
        // it then shows two rows.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(lv) == 2);
        assertTrue(texts(row(lv, 2)).contains("13800000012"));

        // The item click opens settings for that watch. The imei switch makes it the current IMEI
        // in sharedUtility, and the phone button passes it on as the imei extra.
        lv.performItemClick(row(lv, 2), 2, 2);
        DeviceSettingActy setting = openNext(list, DeviceSettingActy.class);
        assertEquals("王五", ((TextView) setting.findViewById(R.id.name_ed)).getText().toString());
        assertEquals("865000000000002", ((TextView) setting.findViewById(R.id.imei_number)).getText().toString());
        setting.findViewById(R.id.imei_switch).performClick();
        assertEquals("865000000000002", App.sharedUtility.getImei());
        setting.findViewById(R.id.phone_setting_btn).performClick();
        assertEquals("865000000000002", shadowOf(setting).getNextStartedActivity().getStringExtra("imei"));

        // Deleting from the swipe menu removes both the residentWatches row and the watchBindings
        // row, and leaves the first watch in place.
        swipeDelete(lv, 2);
        waitFor(() -> rows(lv) == 1 && find("residentWatches", "DeviceNo", "865000000000002") == null);
        assertNull(find("watchBindings", "imei", "865000000000002"));
        assertTrue(texts(row(lv, 1)).contains("李四"));
    }

    @Test
    public void refusesABoundOrMalformedNumberAndAnUnboundDevice() throws Exception {
        NewDeviceActy add = open(NewDeviceActy.class);
        EditText imei = (EditText) add.findViewById(R.id.imei_ed);
        imei.setText(WATCH);
        add.findViewById(R.id.tv_right).performClick();
        // A number that is already bound gets one toast and a five-digit number gets another. The
        // screen stays open and the two existing bindings remain.
        waitFor(() -> "该设备已绑定".equals(ShadowToast.getTextOfLatestToast()));
        imei.setText("86500");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "手表号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(2, table("watchBindings").size());

        final DeviceListActy list = open(DeviceListActy.class, "account", "13800000001");
        final ListView lv = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 1);
        // Clearing the bindings after the list has loaded makes the delete come back with the
        // not-bound message.
        table("watchBindings").clear();
        swipeDelete(lv, 1);
        waitFor(() -> "该账号与设备未绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setsSosAndFamilyNumbersThatReadBack() throws Exception {
        final CallSettingActy acty = open(CallSettingActy.class, "account", "13800000001", "imei", WATCH);
        final TextView fmy1 = (TextView) acty.findViewById(R.id.close_group_one_text);
        // Family and SOS numbers load from the watchCallSettings row for this IMEI.
        waitFor(() -> "13800000022".equals(fmy1.getText().toString()));
        assertEquals("13800000021", ((TextView) acty.findViewById(R.id.emergency_group_one_text)).getText().toString());

        // Each edit changes one field only, so fmy1 keeps its value. A fresh screen then reads
        // back all three fields.
        acty.findViewById(R.id.close_group_two_btn).performClick();
        editDialog("13900000002");
        waitFor(() -> "13900000002".equals(find("watchCallSettings", "imei", WATCH).getString("fmy2")));
        acty.findViewById(R.id.emergency_group_one_btn).performClick();
        editDialog("13900000009");
        waitFor(() -> "13900000009".equals(find("watchCallSettings", "imei", WATCH).getString("sos1")));
        assertEquals("13800000022", find("watchCallSettings", "imei", WATCH).getString("fmy1"));

        CallSettingActy again = open(CallSettingActy.class, "account", "13800000001", "imei", WATCH);
        final TextView fmy2 = (TextView) again.findViewById(R.id.close_group_two_text);
        waitFor(() -> "13900000002".equals(fmy2.getText().toString()));
        assertEquals("13900000009", ((TextView) again.findViewById(R.id.emergency_group_one_text)).getText().toString());
        assertEquals("13800000022", ((TextView) again.findViewById(R.id.close_group_one_text)).getText().toString());
    }

    @Test
    public void offersNoNumberToEditWhenTheSettingsCannotBeRead() throws Exception {
        // With no bindings the settings cannot be read, so tapping a number button opens no
        // EditDialog.
        table("watchBindings").clear();
        final CallSettingActy acty = open(CallSettingActy.class, "account", "13800000001", "imei", WATCH);
        acty.findViewById(R.id.close_group_two_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof EditDialog);
    }

    @Test
    public void addsChangesAndDeletesAnAlarm() throws Exception {
        final AlarmCustumListActy list = open(AlarmCustumListActy.class, "imei", WATCH);
        final ListView lv = (ListView) list.findViewById(R.id.content_layout);
        waitFor(() -> rows(lv) == 1);

        // New alarm: the time button shows a ChooseTimeDialog, and Monday and Wednesday are
        // checked before saving.
        list.findViewById(R.id.tv_right).performClick();
        final AlarmCustumSettingActy add = openNext(list, AlarmCustumSettingActy.class);
        add.findViewById(R.id.time_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseTimeDialog && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) add.findViewById(R.id.affair_et)).setText("吃降压药");
        add.findViewById(R.id.monday_checkbox).performClick();
        add.findViewById(R.id.wednesday_checkbox).performClick();
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        JSONObject alarm = find("watchAlarms", "attribute1", "吃降压药");
        assertEquals("02", alarm.getString("sTeam"));
        assertEquals("02", alarm.getString("sType"));
        assertEquals("1", alarm.getString("t3Hex"));
        assertEquals("0", alarm.getString("t2Hex"));

        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(lv) == 2);
        // The list shows the chosen days as 每周一三, meaning Monday and Wednesday.
        assertTrue(texts(row(lv, 2)).contains("每周一三"));

        // Editing opens the same setting screen, filled in. The checks after saving read the same
        // alarm object, so the stored row is updated in place rather than replaced; unchecking
        // Wednesday turns t3Hex from 1 to 0.
        lv.performItemClick(row(lv, 2), 2, 2);
        final AlarmCustumSettingActy edit = openNext(list, AlarmCustumSettingActy.class);
        EditText affair = (EditText) edit.findViewById(R.id.affair_et);
        assertEquals("吃降压药", affair.getText().toString());
        affair.setText("吃降糖药");
        edit.findViewById(R.id.wednesday_checkbox).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("吃降糖药", alarm.getString("attribute1"));
        assertEquals("0", alarm.getString("t3Hex"));

        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits for the edited text so the reload is complete before the delete.
        waitFor(() -> rows(lv) == 2 && texts(row(lv, 2)).contains("吃降糖药"));
        // Deleting leaves only the alarm that was stored before the test.
        swipeDelete(lv, 2);
        waitFor(() -> rows(lv) == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, table("watchAlarms").size());
        assertEquals("量血压", table("watchAlarms").get(0).getString("attribute1"));
    }

    @Test
    public void setsAGeofenceThatReadsBack() throws Exception {
        final MapEnclosureActy acty = open(MapEnclosureActy.class, "imei", WATCH, "account", "13800000001");
        final TextView lat = (TextView) acty.findViewById(R.id.encloure_lat);
        // The latitude field shows 0.0 until a point is picked. Waiting for the loading dialog
        // keeps the tap from landing before the load has finished.
        waitFor(() -> "0.0".equals(lat.getText().toString()) && !acty.dlg.isShowing());

        MapView map = (MapView) acty.findViewById(R.id.amap);
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        // A tap at the map's centre, down and then up 10 ms later, picks a point; the test expects
        // latitude 39.925.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(39.925, Double.parseDouble(lat.getText().toString()), 1e-6);
        ((SeekBar) acty.findViewById(R.id.rad_seekbar)).setProgress(1500);
        acty.findViewById(R.id.enclosure_open_switch).performClick();
        acty.findViewById(R.id.tv_right).performClick();
        waitFor(acty::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject fence = find("watchFences", "imei", WATCH);
        assertEquals(1500, fence.getIntValue("radius"));
        assertEquals(1, fence.getIntValue("enable"));
        assertEquals(116.45, fence.getDoubleValue("longitude"), 1e-6);

        // A fresh screen draws the stored fence as one circle and fills the radius, the latitude
        // and the switch from it.
        final MapEnclosureActy again = open(MapEnclosureActy.class, "imei", WATCH, "account", "13800000001");
        final AMap aMap = ((MapView) again.findViewById(R.id.amap)).getMap();
        waitFor(() -> aMap.getCircles().size() == 1);
        assertEquals(1500, aMap.getCircles().get(0).getRadius(), 0);
        assertEquals("1500", ((TextView) again.findViewById(R.id.encloure_rad)).getText().toString());
        assertEquals("39.925", ((TextView) again.findViewById(R.id.encloure_lat)).getText().toString());
        assertTrue(((com.km.sltc.view.SwitchView) again.findViewById(R.id.enclosure_open_switch)).isOpened());
    }

    @Test
    public void showsRescueRecordsAndHistoryOnTheLocationPage() throws Exception {
        // The test puts an entry with this IMEI into App.data before opening, and the page's name
        // field shows that entry's name.
        ImeiAccountData.ListEntity watch = new ImeiAccountData.ListEntity();
        watch.setImei(WATCH);
        watch.setRealName("李四");
        App.data.add(watch);
        final AMapLocationActy acty = open(AMapLocationActy.class, "imei", WATCH);
        final AMap aMap = ((MapView) acty.findViewById(R.id.amap)).getMap();
        // Waits for both the loading dialog and a single marker, whose snippet is the address of
        // the latest location.
        waitFor(() -> !acty.dlg.isShowing() && aMap.getMapScreenMarkers().size() == 1);
        assertEquals("李四", ((TextView) acty.findViewById(R.id.name)).getText().toString());
        assertEquals("北京市朝阳区幸福路菜市场", aMap.getMapScreenMarkers().get(0).getSnippet());

        ((SlidingDrawer) acty.findViewById(R.id.slidingDrawer)).open();
        waitFor(() -> FragLocationHistorylist.adapter != null);
        ListView rescue = null, history = null;
        // Any fragment that is not FragLocationHistorylist is taken to be the rescue list.
        for (Fragment f : acty.getSupportFragmentManager().getFragments()) {
            ListView l = (ListView) f.getView().findViewById(R.id.list);
            if (f instanceof FragLocationHistorylist) {
                history = l;
            } else {
                rescue = l;
            }
        }
        assertNotNull(rescue);
        assertEquals(2, rows(rescue));
        assertTrue(texts(row(rescue, 1)).contains("2024-04-28"));
        assertEquals(3, rows(history));
        // Clicking a history row moves the single marker to that record's address.
        history.performItemClick(row(history, 2), 2, 2);
        waitFor(() -> aMap.getMapScreenMarkers().size() == 1
                && "北京市朝阳区幸福路公园".equals(aMap.getMapScreenMarkers().get(0).getSnippet()));
    }

    @Test
    public void addsAndDeletesAFamilyNumberAndListsTheWatchesToCall() throws Exception {
        final CallListActy acty = open(CallListActy.class);
        final RecyclerView rv = (RecyclerView) acty.findViewById(R.id.id_recyclerview);
        // The grid starts with three tiles, and tile 2 opens the add screen.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        tile(rv, 2).performClick();
        final AddCallActy add = openNext(acty, AddCallActy.class);
        add.findViewById(R.id.tv_right).performClick();
        // Submitting with empty fields shows a toast. Once both fields are filled, the number is
        // stored for person 1.
        assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name_ed)).setText("女儿");
        ((EditText) add.findViewById(R.id.phone_ed)).setText("13800000032");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        assertEquals(1, find("familyPhones", "Name", "女儿").getIntValue("PersonID"));

        shadowOf(acty).receiveResult(shadowOf(acty).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // After the reload the new number sits at position 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertTrue(texts(tile(rv, 2)).contains("女儿"));
        // A long press shows the delete badge on the pressed tile but not on tile 0. Clicking the
        // badge removes the familyPhones row.
        tile(rv, 2).performLongClick();
        assertEquals(View.GONE, tile(rv, 0).findViewById(R.id.delete).getVisibility());
        tile(rv, 2).findViewById(R.id.delete).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find("familyPhones", "Name", "女儿"));

        // CallActy lists the watches to call, and row 1 shows the bound watch's number.
        final CallActy call = open(CallActy.class);
        final ListView lv = (ListView) call.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(row(lv, 1)).contains("13800000011"));
        // The host's settings can grant only what the manifest asks for.
        String[] asked = call.getPackageManager().getPackageInfo(call.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // With the requested permissions granted, the click starts a tel: Intent for that number.
        lv.performItemClick(row(lv, 1), 1, 1);
        assertEquals("tel:13800000011", shadowOf(call).getNextStartedActivity().getDataString());
    }

    /** The tile at an adapter position, laid out as the grid shows it. */
    private static View tile(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the grid is
        // measured and laid out at 1080 × 1920 first. Because this runs on every call, the latest
        // data is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
