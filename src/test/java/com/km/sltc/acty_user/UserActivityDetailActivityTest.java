/*
 * Tests a resident's activity detail screen. Static helpers put activity and enrolment rows into
 * the server's store, open the screen by activity id, and read the names shown in its
 * enrolled-person RecyclerView. The test enrols and cancels on an activity with room, checks the
 * description page and the result returned on back press, and then tries an activity already at
 * capacity. After each click it waits on both the count text and the names, because the enrolment
 * and the reload finish later.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserActivityDetailActivityTest extends StandInTest {

    /**
     * Seeds an activity from template 1, dated tomorrow from 09:00 to 11:00. Its name ends with
     * the id so rows can be told apart. JSONObject(true) keeps the keys in insertion order.
     */
    static void activity(int id, int capacity) {
        JSONObject a = new JSONObject(true);
        a.put("ID", id);
        a.put("ACT_ActivityTemplateID", 1);
        a.put("OrganizationID", 1);
        a.put("ActivityName", "书法课堂" + id);
        a.put("ActivityContent", "楷书入门，由老师示范");
        a.put("ActivityPlace", "活动室");
        a.put("StartTime", LocalDate.now().plusDays(1) + "T09:00:00");
        a.put("EndTime", LocalDate.now().plusDays(1) + "T11:00:00");
        a.put("Capacity", capacity);
        server.store().list("activities").add(a);
    }

    /**
     * Each call adds one enrolment row, and no check is made for duplicates.
     */
    static void enrol(int activity, int resident) {
        JSONObject e = new JSONObject(true);
        e.put("ActivityID", activity);
        e.put("ResidentID", resident);
        server.store().list("activityEnrolls").add(e);
    }

    /**
     * position 2 comes back unchanged in the result on back press, as the test checks.
     */
    static UserActivityDetailActivity open(int id) {
        return Robolectric.buildActivity(UserActivityDetailActivity.class, new Intent().putExtra("id", id)
                .putExtra("titelName", "书法课堂").putExtra("position", 2)).setup().get();
    }

    /**
     * The RecyclerView is never laid out, so this binds every adapter position into a fresh holder
     * of view type 0 and joins the names with spaces. An empty adapter gives an empty string.
     */
    static String people(UserActivityDetailActivity acty) {
        RecyclerView rv = (RecyclerView) acty.findViewById(R.id.rcy_person);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            names.append(((TextView) h.itemView.findViewById(R.id.tv_activity_personName)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void enrolsAndCancelsAndAFullActivityIsRefused() throws Exception {
        storeUser(1, 0, 1);
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setResidentID(1);
        // Activity 31 has capacity 2 and one other enrollee, so there is room. Activity 32 has
        // capacity 2 and two enrollees, so it is full.
        activity(31, 2);
        activity(32, 2);
        enrol(31, 2);
        enrol(32, 2);
        enrol(32, 3);
        final UserActivityDetailActivity acty = open(31);
        final TextView enrolled = (TextView) acty.findViewById(R.id.tv_enroll_num);
        final Button button = (Button) acty.findViewById(R.id.btn_enroll);
        waitFor(() -> "已报名1人".equals(enrolled.getText().toString()) && "王五".equals(people(acty)));
        assertEquals("我要报名", button.getText().toString());

        // Enrolling appends the resident's name after the existing one and switches the button to
        // cancel. Exactly one enrolment row exists for resident 1.
        button.performClick();
        waitFor(() -> "已报名2人".equals(enrolled.getText().toString()) && "王五 李四".equals(people(acty)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消报名", button.getText().toString());
        assertEquals(1, server.store().count("activityEnrolls", "ActivityID", 31, "ResidentID", 1));

        button.performClick();
        waitFor(() -> "已报名1人".equals(enrolled.getText().toString()) && "王五".equals(people(acty)));
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertEquals("我要报名", button.getText().toString());

        // The description page starts both the content and the name with two full-width spaces as
        // an indent.
        acty.findViewById(R.id.tv_activity_content).performClick();
        Intent info = shadowOf(acty).getNextStartedActivity();
        ActivityInfoActy infoActy = Robolectric.buildActivity(ActivityInfoActy.class, info).setup().get();
        assertEquals("　　楷书入门，由老师示范", ((TextView) infoActy.findViewById(R.id.content)).getText().toString());
        assertEquals("　　书法课堂31", ((TextView) infoActy.findViewById(R.id.name)).getText().toString());

        // Back press finishes the screen with a result: the current count as a string (1 after the
        // cancel) and the position that was passed in.
        acty.onBackPressed();
        assertTrue(acty.isFinishing());
        Intent back = shadowOf(acty).getResultIntent();
        assertEquals("1", back.getStringExtra("num"));
        assertEquals(2, back.getIntExtra("position", 0));

        final UserActivityDetailActivity full = open(32);
        final TextView fullEnrolled = (TextView) full.findViewById(R.id.tv_enroll_num);
        waitFor(() -> "已报名2人".equals(fullEnrolled.getText().toString()));
        // With 2 enrolled against a capacity of 2, the enrolment is refused. No row is written and
        // the button text stays the same.
        full.findViewById(R.id.btn_enroll).performClick();
        waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().count("activityEnrolls", "ActivityID", 32, "ResidentID", 1));
        assertEquals("我要报名", ((Button) full.findViewById(R.id.btn_enroll)).getText().toString());
    }
}
