/*
 * Drives the employee's activity list screen under Robolectric against the test server's store.
 * Helpers seed activities and enrolments and send a tap. The tests check what the list and its
 * today pager show, what the detail screen opened from a page shows, and how codes returned from
 * the QR scanner sign in and out. Each test seeds the store, builds the screen, then uses waitFor
 * so the background requests and main-looper work settle before asserting.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.qrcode.QrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServiceActivityListActivityTest extends StandInTest {

    /**
     * Adds an activity of organization 1 with room for two, held from 09:00 to 11:00 on the day
     * that lies day days after today. For example, day 0 is today and day 3 is three days ahead.
     */
    static void activity(int id, int template, String name, int day) {
        JSONObject a = new JSONObject(true);
        a.put("ID", id);
        a.put("ACT_ActivityTemplateID", template);
        a.put("OrganizationID", 1);
        a.put("ActivityName", name);
        a.put("ActivityPlace", "活动室");
        a.put("StartTime", LocalDate.now().plusDays(day) + "T09:00:00");
        a.put("EndTime", LocalDate.now().plusDays(day) + "T11:00:00");
        a.put("Capacity", 2);
        server.store().list("activities").add(a);
    }

    /**
     * Records a resident's enrolment in an activity, dated today at 08:00.
     */
    static void enrol(int activity, int resident) {
        JSONObject e = new JSONObject(true);
        e.put("ActivityID", activity);
        e.put("ResidentID", resident);
        e.put("EnrollTime", LocalDate.now() + "T08:00:00");
        server.store().list("activityEnrolls").add(e);
    }

    /**
     * A down and an up at the same point (10,10), fifty milliseconds apart, so the view gets a tap
     * rather than a drag.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void listsTodaysAndThisWeeksActivitiesShowsParticipantsAndSignsIn() throws Exception {
        // User 1 is an employee of organization 1, so the sign-in row later found in the store
        // carries user id 1 and the Employee type.
        storeUser(1, 1, 1);
        App.sharedUtility.setUserType("Employee");
        // Clearing both lists leaves only the rows seeded here, which keeps the counts asserted
        // below exact.
        server.store().list("activities").clear();
        server.store().list("activityEnrolls").clear();
        // Activities 11 (today), 12 (in three days) and 13 (in twenty days). Only 11 may appear on
        // the today pager, while the week list is expected to hold three rows.
        activity(11, 1, "今日书法", 0);
        activity(12, 2, "周末合唱", 3);
        activity(13, 2, "下月合唱", 20);
        // Residents 2 and 3 are enrolled in activity 11, but only resident 2 has checked in. The
        // detail therefore shows one signed against the capacity of two.
        enrol(11, 2);
        enrol(11, 3);
        server.store().list("activitySigns").add(JSONObject.parseObject(
                "{\"ActivityID\":11,\"UserID\":2,\"UserType\":\"Resident\",\"CheckInTime\":\"" + LocalDate.now() + "T09:01:00\"}"));
        // One live record with a photo for activity 11. The detail's record list is expected to
        // hold three rows, the second showing this record's text.
        server.store().list("activityLiveInfos").add(JSONObject.parseObject(
                "{\"ID\":5,\"ACT_ActivityID\":11,\"LiveMark\":\"开始练字\",\"Photos\":[{\"ID\":9,\"PhotoPath\":\"/uploads/a.jpg\"}]}"));
        final ServiceActivityListActivity list = Robolectric.buildActivity(ServiceActivityListActivity.class).setup().get();
        final ViewPager today = (ViewPager) list.findViewById(R.id.viewPagerForTodayActivity);
        final ListView week = (ListView) list.findViewById(R.id.sclv_activity_list);

        // Waits until the pager has an adapter with exactly one page, the one for activity 11.
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 1);
        assertEquals(3, week.getAdapter().getCount());
        assertEquals("周末合唱", ((TextView) week.getAdapter().getView(1, null, week).findViewById(R.id.tv_activity_name)).getText().toString());
        View page = today.getChildAt(0);
        assertEquals("今日书法", ((TextView) page.findViewById(R.id.tv_activity_name)).getText().toString());
        final Button sign = (Button) page.findViewById(R.id.btn_sign_activity);
        assertEquals("签到", sign.getText().toString());

        // Tapping the pager opens the detail of the activity on screen, with its id in the
        // todaytivityId extra.
        tap(today);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(11, open.getIntExtra("todaytivityId", 0));
        // Robolectric records started intents without starting them, so the detail screen is built
        // by hand from the captured intent.
        ServiceActivityDetailActivity detail = Robolectric.buildActivity(ServiceActivityDetailActivity.class, open).setup().get();
        final TextView signed = (TextView) detail.findViewById(R.id.tv_activity_sign_num);
        waitFor(() -> "团队名单：1".equals(signed.getText().toString()));
        assertEquals("/2", ((TextView) detail.findViewById(R.id.tv_activity_sign_num_no)).getText().toString());
        ListView records = (ListView) detail.findViewById(R.id.sclv_activity_list);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 3);
        assertEquals("开始练字", ((TextView) records.getAdapter().getView(1, null, records).findViewById(R.id.tv_person_describle)).getText().toString());
        RecyclerView people = (RecyclerView) detail.findViewById(R.id.rcy_vip_mun);
        // The recycler is not laid out here, so a holder is created and bound to position 1
        // directly to read one participant's name.
        RecyclerView.ViewHolder holder = people.getAdapter().createViewHolder(people, 0);
        people.getAdapter().bindViewHolder(holder, 1);
        assertEquals("赵六", ((TextView) holder.itemView.findViewById(R.id.tv_activity_personName)).getText().toString());

        // The sign button starts the QR scanner. Each receiveResult below hands the list screen a
        // scanned code as if the scanner had returned it.
        sign.performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Template 0 is rejected with the scan-error toast, which is asserted at once without
        // waiting on any request.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "{\"ActivityTemplateID\":0}"));
        assertEquals("扫描出错，请重新扫描", ShadowToast.getTextOfLatestToast());
        // Template 2 belongs to activity 12, which is three days away, so the screen reports that
        // the activity is not held today.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "{\"ActivityTemplateID\":2}"));
        waitFor(() -> "今天没有该活动".equals(ShadowToast.getTextOfLatestToast()));
        // Template 1 matches activity 11: the first scan signs in and turns the button to
        // sign-out, and the same code scanned again signs out.
        String code = "{\"QRType\":\"Activity\",\"ActivityTemplateID\":1,\"ActivityName\":\"今日书法\"}";
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", code));
        waitFor(() -> "签出".equals(sign.getText().toString()));
        // Exactly one employee sign row exists for activity 11, and it belongs to user 1.
        List<JSONObject> rows = server.store().filter("activitySigns", "ActivityID", 11, "UserType", "Employee");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getIntValue("UserID"));

        // After the second scan the button shows the signed-out text and is disabled, and the sign
        // row has a check-out time.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", code));
        waitFor(() -> "已签出".equals(sign.getText().toString()));
        assertEquals(false, sign.isEnabled());
        assertEquals(true, rows.get(0).getString("CheckOutTime") != null);
    }

    /**
     * Seeds two activities held today, with templates 1 and 3, so the pager has two pages. The
     * code of the page on screen signs that activity in, and the code of the other page signs that
     * one in and brings its page on screen.
     */
    @Test
    public void signsInTheActivityOnThePageOnScreenOfTwo() throws Exception {
        storeUser(1, 1, 1);
        App.sharedUtility.setUserType("Employee");
        // Only activities is cleared here, and the other lists keep the store's reset contents.
        server.store().list("activities").clear();
        activity(11, 1, "今日书法", 0);
        activity(14, 3, "今日太极", 0);
        final ServiceActivityListActivity list = Robolectric.buildActivity(ServiceActivityListActivity.class).setup().get();
        final ViewPager today = (ViewPager) list.findViewById(R.id.viewPagerForTodayActivity);
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 2);
        // pages run opposite to the list: page 0, on screen, shows 今日太极 (template 3)
        assertEquals("今日太极", ((TextView) today.getChildAt(0).findViewById(R.id.tv_activity_name)).getText().toString());
        final Button onScreen = (Button) today.getChildAt(0).findViewById(R.id.btn_sign_activity);
        onScreen.performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        // Template 3 is activity 14 on page 0, so only that page's button turns to sign-out while
        // page 1 still offers sign-in.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "{\"ActivityTemplateID\":3}"));
        waitFor(() -> "签出".equals(onScreen.getText().toString()));
        assertEquals("签到", ((Button) today.getChildAt(1).findViewById(R.id.btn_sign_activity)).getText().toString());
        // The detail opened for the page on screen now receives isHasCheckIn as true.
        tap(today);
        assertEquals(true, shadowOf(list).getNextStartedActivity().getBooleanExtra("isHasCheckIn", false));

        // the code of the other page's activity signs that one, and its page comes on screen
        onScreen.performClick();
        // The scanner is started from page 0's button, but the code returned is template 1, which
        // is activity 11 on page 1.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("code", "{\"ActivityTemplateID\":1}"));
        final Button other = (Button) today.getChildAt(1).findViewById(R.id.btn_sign_activity);
        waitFor(() -> "签出".equals(other.getText().toString()));
        // The pager has moved to page 1, and exactly one sign row exists for activity 11.
        assertEquals(1, today.getCurrentItem());
        assertEquals(1, server.store().filter("activitySigns", "ActivityID", 11).size());
    }
}
