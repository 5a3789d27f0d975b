/*
 * Sends feedback as a stored user: a whitespace-only entry is refused by a toast before any
 * request, and real text becomes one feedbacks record holding the text and userID 1.
 */
package com.km.sltc.acty;

import android.widget.EditText;

import com.km.sltc.R;
import com.km.sltc.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FeedBackActyTest extends StandInTest {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() throws Exception {
        storeUser(1, 1, 1);
        final FeedBackActy acty = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        EditText result = (EditText) acty.findViewById(R.id.result);

        result.setText("  ");
        acty.findViewById(R.id.btn_submit).performClick();
        // The toast is read without waiting, so the blank check runs before any request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        result.setText("上门服务很及时");
        acty.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().list("feedbacks").size());
        assertEquals("上门服务很及时", server.store().list("feedbacks").get(0).getString("feedBackContent"));
        assertEquals(1, server.store().list("feedbacks").get(0).getIntValue("userID"));
    }
}
