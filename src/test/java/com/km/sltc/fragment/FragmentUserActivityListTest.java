/*
 * Tests the resident's activity tab hosted alone in a minimal activity. It covers the hot list,
 * today's and this week's lists, the sort dialog, item clicks that open detail screens, and
 * pull-to-refresh. Helpers seed activities with a start hour, read one text view from each data
 * row of a ListView, and send a downward drag.
 */
package com.km.sltc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.acty_user.UserActivityDetailActivity;
import com.km.sltc.acty_user.UserHotActivityDetailActivity;
import com.km.sltc.application.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentUserActivityListTest extends StandInTest {

    /** Hosts the activities tab as the resident's main screen does. */
    public static class Host extends BaseActy {
        /**
         * The fragment is added to the content view with commitNow, so its views exist once
         * setup() returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentUserActivityList()).commitNow();
        }
    }

    /**
     * Starts at the given hour on the day that lies day days after today and ends at 22:00 that
     * day. For example, day 0 with 15:00 starts today at 15:00.
     */
    static void activity(int id, int template, String name, int day, String hour) {
        JSONObject a = new JSONObject(true);
        a.put("ID", id);
        a.put("ACT_ActivityTemplateID", template);
        a.put("OrganizationID", 1);
        a.put("ActivityName", name);
        a.put("ActivityPlace", "活动室");
        a.put("StartTime", LocalDate.now().plusDays(day) + "T" + hour + ":00");
        a.put("EndTime", LocalDate.now().plusDays(day) + "T22:00:00");
        server.store().list("activities").add(a);
    }

    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Skips header and footer rows, and gives an empty list while there is no adapter, so
        // waits can compare against an expected list.
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Down at y=20, then a move and an up at y=20+distance, so the drag runs distance pixels
     * downward.
     */
    public static void pull(View v, int distance) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 20 + distance, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 20 + distance, 0));
    }

    @Test
    public void listsTheHotOnesAndTodaysAndThisWeeksActivitiesInTheOrderAsked() throws Exception {
        // Resident 1 of organization 1, with employee id 0.
        storeUser(1, 0, 1);
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setResidentID(1);
        server.store().list("activities").clear();
        activity(21, 1, "上午书法", 0, "09:00");
        activity(22, 2, "下午合唱", 0, "15:00");
        activity(23, 2, "周末合唱", 2, "15:00");
        activity(24, 1, "下月书法", 30, "09:00");
        final Host host = Robolectric.buildActivity(Host.class).setup().get();

        final ListView hot = (ListView) host.findViewById(R.id.lv_user_activty_hot_list);
        // The hot list shows two entries in this order, each counting two activities, with like
        // counts 0 and 1.
        waitFor(() -> texts(hot, R.id.tv_activity_name).equals(Arrays.asList("书法课堂", "社区合唱团")));
        assertEquals(Arrays.asList("2", "2"), texts(hot, R.id.tv_activity_num));
        assertEquals(Arrays.asList("0", "1"), texts(hot, R.id.tv_num_zan));
        // Clicking list position 2 opens the hot detail with id 2.
        hot.performItemClick(null, 2, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(UserHotActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));

        // Switches to the ongoing tab. The idle call runs the posted work before the lists are
        // read.
        host.findViewById(R.id.rl_ing_frag_activity_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView today = (ListView) host.findViewById(R.id.lv_today_activity_frag_activity_list);
        final ListView week = (ListView) host.findViewById(R.id.lv_week_activity_frag_activity_list);
        // Today's list holds the two activities held today in start order, and the week list only
        // the one in two days. The one thirty days ahead shows in neither list.
        waitFor(() -> texts(today, R.id.tv_activity_name).equals(Arrays.asList("上午书法", "下午合唱")));
        assertEquals(Arrays.asList("今天 09:00", "今天 15:00"), texts(today, R.id.tv_activity_time));
        assertEquals(Arrays.asList("周末合唱"), texts(week, R.id.tv_activity_name));

        // The hot option in the sort dialog reorders today's list so that activity 22 comes first.
        host.findViewById(R.id.iv_folte_frag_activity_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hot).performClick();
        waitFor(() -> texts(today, R.id.tv_activity_name).equals(Arrays.asList("下午合唱", "上午书法")));

        // Position 2 is now activity 21, passed as id with its name under titelName.
        today.performItemClick(null, 2, 0);
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(UserActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(21, open.getIntExtra("id", 0));
        assertEquals("上午书法", open.getStringExtra("titelName"));

        // A third activity for today, which the list shows only after a refresh.
        activity(25, 1, "晚上书法", 0, "19:00");
        TextView hint = (TextView) host.findViewById(R.id.hint);
        pull(host.findViewById(R.id.swipe_container), 300);
        // The hint turns to the loading text as soon as the pull ends.
        assertEquals("加载中...", hint.getText().toString());
        waitFor(() -> texts(today, R.id.tv_activity_name).size() == 3);
        // Once the list has reloaded, one more second of looper time returns the hint to the pull
        // text and sets the last-refresh time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("下拉刷新", hint.getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.time)).getText().toString().startsWith("上次刷新时间:"));
    }
}
