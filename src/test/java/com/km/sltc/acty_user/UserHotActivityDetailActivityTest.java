/*
 * Checks a resident's activity-template detail screen. The test seeds two activities of template
 * 1, one three days ago and one five days ahead, opens the screen for template 1, and then tests
 * following, the history list and the photo list. Follow and unfollow each wait for the button
 * text to change, then read the follower count and the activityFollows rows. The history checks
 * read rows by adapter position, then click one row to load its photos.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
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

public class UserHotActivityDetailActivityTest extends StandInTest {

    @Test
    public void followsAndUnfollowsAndListsThePastActivitiesAndTheirPhotos() throws Exception {
        storeUser(1, 0, 1);
        App.sharedUtility.setUserType("Resident");
        App.sharedUtility.setResidentID(1);
        // The IDs come out as 37 and 45, which is 40 plus the day offset.
        for (int day : new int[]{-3, 5}) {
            JSONObject a = new JSONObject(true);
            a.put("ID", 40 + day);
            a.put("ACT_ActivityTemplateID", 1);
            a.put("OrganizationID", 1);
            a.put("ActivityName", "书法课堂");
            a.put("StartTime", LocalDate.now().plusDays(day) + "T09:00:00");
            server.store().list("activities").add(a);
        }
        final UserHotActivityDetailActivity acty = Robolectric.buildActivity(UserHotActivityDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("titelName", "书法课堂")).setup().get();
        final Button follow = (Button) acty.findViewById(R.id.btn_follow);
        final TextView followers = (TextView) acty.findViewById(R.id.tv_num_zan);
        final ListView history = (ListView) acty.findViewById(R.id.lv_history);
        // Waits for both the follow state and the history adapter, since they arrive from separate
        // answers.
        waitFor(() -> "关注".equals(follow.getText().toString()) && history.getAdapter() != null);
        assertEquals("0", followers.getText().toString());
        assertEquals("举办3次", ((TextView) acty.findViewById(R.id.tv_activity_num)).getText().toString());

        // Following raises the shown count from 0 to 1 and adds exactly one activityFollows row.
        // Unfollowing reverses both.
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", followers.getText().toString());
        assertEquals(1, server.store().count("activityFollows", "ActivityTemplateID", 1, "ResidentID", 1));
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals("0", followers.getText().toString());
        assertEquals(0, server.store().count("activityFollows", "ActivityTemplateID", 1, "ResidentID", 1));

        // The adapter has four positions. Position 1 is the activity from three days ago, shown by
        // its date, with its no-photos block visible.
        assertEquals(4, history.getAdapter().getCount());
        View recent = history.getAdapter().getView(1, null, history);
        assertEquals(LocalDate.now().minusDays(3).toString(), ((TextView) recent.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.rl_nodata_show).getVisibility());
        // Position 2 is an earlier activity already in the store. It shows its date and a caption.
        View past = history.getAdapter().getView(2, null, history);
        assertEquals("2024-05-06", ((TextView) past.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("大家认真练字", ((TextView) past.findViewById(R.id.tv_pic_activity_left)).getText().toString());

        // Clicking a history row loads that activity's photos into a second list titled with its
        // date. Position 1 of that list is a record whose grid holds one picture.
        history.performItemClick(past, 2, 0);
        final ListView photos = (ListView) acty.findViewById(R.id.lv_photos);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals("2024-05-06 的活动照片", ((TextView) acty.findViewById(R.id.tv_photos)).getText().toString());
        View record = photos.getAdapter().getView(1, null, photos);
        assertEquals("张三", ((TextView) record.findViewById(R.id.tv_person)).getText().toString());
        assertEquals(1, ((GridView) record.findViewById(R.id.gv_pic_activity)).getAdapter().getCount());
    }
}
