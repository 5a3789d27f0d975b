/*
 * Robolectric tests for the resident's messages list and for what happens when a push notification
 * is received or opened, run against the server store that ResidentShopTest provides. Each screen
 * is reached the way the app reaches it: a click or broadcast is made, the started intent is read
 * back from Robolectric, and the target activity is then built from that intent. The private
 * helpers share that pattern, so a test chains click or push with started, then checkActivity or
 * checkFence, which wait for the asynchronously loaded content.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.km.sltc.R;
import com.km.sltc.acty.LoginActy;
import com.km.sltc.application.App;
import com.km.sltc.util.ActivityCollector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationListActyTest extends ResidentShopTest {

    /** The messages list as the "my" page opens it, for the resident that the login leaves. */
    private InformationListActy open() {
        // The alias set here is the same Alias value that the extra messages seeded in
        // messagesComeTenAPage carry, so the list's request and those rows agree on who the
        // resident is.
        App.sharedUtility.setJpushAlias("res_1");
        App.sharedUtility.setJpushTags("org_1,station_1");
        MainActy main = MainActyTest.open(new Intent());
        MainActyTest.tab(main, 5);
        MainActyTest.shown(main).getView().findViewById(R.id.ll_infomation).performClick();
        // Robolectric only records started activities without launching them, so the list screen
        // is built by hand from the captured intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationListActy.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InformationListActy.class, intent).setup().get();
    }

    private static Intent click(InformationListActy acty, ListView list, int row) {
        // The position passed is row + 1, so data row 0 is clicked as list position 1, past one
        // leading header view, while the view passed is that data row's own view.
        list.performItemClick(row(list, row), row + 1, 0);
        return shadowOf(acty).getNextStartedActivity();
    }

    private static void checkActivity(Intent intent) throws Exception {
        assertEquals(NotifyActivityInfoActy.class.getName(), intent.getComponent().getClassName());
        final NotifyActivityInfoActy info = Robolectric.buildActivity(NotifyActivityInfoActy.class, intent).setup().get();
        // The activity details load asynchronously after setup, so the check polls until the name
        // appears instead of asserting at once.
        waitFor(() -> "书法课堂".equals(text(info, R.id.tv_activity_name)));
    }

    private static void checkFence(Intent intent) {
        assertEquals(NotifyMapEnclosureActy.class.getName(), intent.getComponent().getClassName());
        NotifyMapEnclosureActy map = Robolectric.buildActivity(NotifyMapEnclosureActy.class, intent).setup().get();
        // Exactly one marker is expected, placed at the latitude and longitude the fence message
        // carries; the 1e-9 tolerance allows for the values passing through double parsing.
        List<Marker> markers = ((MapView) map.findViewById(R.id.amap)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.9301, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(116.4602, markers.get(0).getPosition().longitude, 1e-9);
        assertTrue(text(map, R.id.tv_alarm).contains("865000000000001"));
    }

    private static void push(String extras) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // This goes through the application's broadcast, the same path a real push takes to the
        // app's receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper delivers the broadcast, so the receiver has already started its
        // screen when started() reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        // The receiver starts screens from the application context, not from an activity, so the
        // started intent is read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void messagesListTheResidentsOnesAndOpenTheirScreens() throws Exception {
        InformationListActy acty = open();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        // The store holds two messages for this resident to begin with, a fence alarm and an
        // activity notice, in that order.
        waitFor(() -> rows(list) == 2);
        assertEquals("电子围栏报警", text(row(list, 0), R.id.tv_type));
        assertEquals("李四的手表已离开电子围栏", text(row(list, 0), R.id.tv_content));
        assertEquals("活动通知", text(row(list, 1), R.id.tv_type));
        checkFence(click(acty, list, 0));
        Intent intent = click(acty, list, 1);
        // The activity row's intent must carry the ActivityID taken from that message's data.
        assertEquals("1", intent.getStringExtra("ActivityID"));
        checkActivity(intent);
    }

    @Test
    public void messagesComeTenAPage() throws Exception {
        // The nine added rows plus the two existing messages make eleven, so the first page should
        // show ten and one load-more call should fetch the last one.
        for (int i = 0; i < 9; i++) {
            // The true flag makes fastjson keep insertion order in the object.
            JSONObject m = new JSONObject(true);
            m.put("MessageType", "Activity");
            // MessageJsonData is itself a JSON string, nested inside the row.
            m.put("MessageJsonData", "{\"ID\": 2}");
            m.put("Content", "合唱排练第" + i + "次");
            // SendTime grows with i, so the row with i = 8 is the newest and must come first,
            // while the older activity notice ends up in eleventh place.
            m.put("SendTime", "2024-06-0" + (i + 1) + "T08:00:00");
            m.put("Alias", "res_1");
            server.store().list("messages").add(m);
        }
        final InformationListActy acty = open();
        final ListView list = (ListView) acty.findViewById(R.id.list);
        waitFor(() -> rows(list) == 10);
        assertEquals("合唱排练第8次", text(row(list, 0), R.id.tv_content));
        acty.onLoadMore();
        waitFor(() -> rows(list) == 11);
        assertEquals("书法课堂本周一上午九点开课，欢迎报名", text(row(list, 10), R.id.tv_content));
    }

    @Test
    public void openedPushOpensItsScreenOrTheLoginFirst() throws Exception {
        loginResident();
        App.sharedUtility.setNoticeNum(0);
        // A received (not opened) notification only raises the stored notice count, from 0 to 1
        // here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, App.sharedUtility.getNoticeNum());

        MainActy main = MainActyTest.open(new Intent());
        push("{\"MessageType\": \"Activity\", \"ActivityID\": \"1\"}");
        // Opening the notification while the main screen is alive clears the count and goes
        // straight to that message's screen.
        assertEquals(0, App.sharedUtility.getNoticeNum());
        checkActivity(started());
        // The fence payload travels as a JSON string inside the "json" field, hence the doubled
        // escaping.
        push("{\"MessageType\": \"LVGFData\", \"json\": \"{\\\"imei\\\": \\\"865000000000001\\\", "
                + "\\\"LVGFData\\\": {\\\"lat\\\": 39.9301, \\\"lon\\\": 116.4602}}\"}");
        checkFence(started());

        // With every tracked activity finished, the receiver treats the app as not running and
        // sends the push to the login screen instead, copying the message fields onto it as
        // extras.
        ActivityCollector.finishAll();
        push("{\"MessageType\": \"Activity\", \"ActivityID\": \"1\"}");
        Intent login = started();
        assertEquals(LoginActy.class.getName(), login.getComponent().getClassName());
        assertEquals("Activity", login.getStringExtra("MessageType"));
        assertEquals("1", login.getStringExtra("ActivityID"));
        // The main screen, started with the login's extras, forwards to the message's screen on
        // its own.
        main = MainActyTest.open(login);
        checkActivity(shadowOf(main).getNextStartedActivity());
        // A fence message handed to the main screen uses flat string extras (imei, lat, lon), not
        // the nested JSON that the push carries.
        main = MainActyTest.open(new Intent().putExtra("MessageType", "LVGFData").putExtra("imei", "865000000000001")
                .putExtra("lat", "39.9301").putExtra("lon", "116.4602"));
        checkFence(shadowOf(main).getNextStartedActivity());
    }
}
