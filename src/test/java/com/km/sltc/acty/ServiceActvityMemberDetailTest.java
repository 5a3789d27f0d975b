/*
 * Opens ServiceActvityMemberDetail for activity 1 after adding an enrolment of resident 3 to the
 * server. The test waits until the header shows two people in all, one of them signed in. It then
 * checks each member row's name, sign-in text and age.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ServiceActvityMemberDetailTest extends StandInTest {

    @Test
    public void listsTheEnrolledResidentsWithTheirSignIn() throws Exception {
        storeUser(1, 1, 1);
        JSONObject enrol = new JSONObject(true);
        enrol.put("ActivityID", 1);
        enrol.put("ResidentID", 3);
        // This row is added to whatever the server already holds for activity 1; the test expects
        // two members in all.
        server.store().list("activityEnrolls").add(enrol);
        ServiceActvityMemberDetail acty = Robolectric.buildActivity(ServiceActvityMemberDetail.class,
                new Intent().putExtra("activityId", 1)).setup().get();
        final TextView total = (TextView) acty.findViewById(R.id.tv1);
        waitFor(() -> "共2人，".equals(total.getText().toString()));
        assertEquals("签到1人", ((TextView) acty.findViewById(R.id.tv2)).getText().toString());
        ListView list = (ListView) acty.findViewById(R.id.lv_activity_member);
        assertEquals("王五", text(list, 1, R.id.tv_member_name));
        assertEquals("已签到", text(list, 1, R.id.tv_sign));
        assertEquals("赵六", text(list, 2, R.id.tv_member_name));
        assertEquals("未签到", text(list, 2, R.id.tv_sign));
        // The expected age is computed from the birth date each run, so the check still holds as
        // the current date moves on.
        assertEquals(java.time.Period.between(java.time.LocalDate.of(1952, 8, 20), java.time.LocalDate.now()).getYears() + "岁",
                text(list, 2, R.id.tv_member_age));
    }

    /**
     * Builds the view for the row at position and reads the TextView with the given id from it.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
