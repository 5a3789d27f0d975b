/*
 * Drives the change-password screen for a stored, logged-in user whose saved password is "123456".
 * The success test checks three things: the users record, the password kept in App.sharedUtility,
 * and the login endpoint, which must take the new password and refuse the old one. The refusal
 * test covers the checks the screen makes before any request and then a rejection from the server.
 */
package com.km.sltc.acty;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.StandInTest;
import com.km.sltc.application.App;
import com.km.sltc.net.Net;
import com.km.sltc.net.NetUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangePwdActyTest extends StandInTest {

    /**
     * The account and saved password are set as a prior login would leave them; the screen's
     * old-password check compares against this saved value.
     */
    private ChangePwdActy open() {
        storeUser(1, 1, 1);
        App.sharedUtility.setAccount("zhangsan");
        App.sharedUtility.setPassword("123456");
        return Robolectric.buildActivity(ChangePwdActy.class).setup().get();
    }

    private static void enter(ChangePwdActy acty, String old, String pwd, String again) {
        ((EditText) acty.findViewById(R.id.pwd1)).setText(old);
        ((EditText) acty.findViewById(R.id.pwd2)).setText(pwd);
        ((EditText) acty.findViewById(R.id.pwd3)).setText(again);
        acty.findViewById(R.id.btn_enter).performClick();
    }

    /**
     * Posts straight to the login endpoint, bypassing every screen, and treats only an IsSuccess
     * of the string "true" as a success.
     */
    private static boolean logsIn(String pwd) throws Exception {
        JSONObject post = new JSONObject();
        post.put("uid", "zhangsan");
        post.put("pwd", pwd);
        return "true".equals(JSON.parseObject(Net.httpMethod(new URL(NetUrl.POST_LOGIN), post)).getString("IsSuccess"));
    }

    @Test
    public void changesThePasswordAndTheNewOneLogsIn() throws Exception {
        final ChangePwdActy acty = open();
        enter(acty, "123456", "654321", "654321");
        waitFor(acty::isFinishing);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", server.store().find("users", "LoginName", "zhangsan").getString("Password"));
        assertEquals("654321", App.sharedUtility.getPassword());
        assertTrue(logsIn("654321"));
        assertTrue(!logsIn("123456"));
    }

    @Test
    public void refusesEmptyDifferentOrWrongPasswords() throws Exception {
        final ChangePwdActy acty = open();
        // These four refusals show up in the toast at once, without a wait, so they are made
        // before any request.
        enter(acty, "123456", "", "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        enter(acty, "123456", "654321", "654320");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        enter(acty, "123456", "123456", "123456");
        assertEquals("新密码和就旧密码不能相同", ShadowToast.getTextOfLatestToast());
        enter(acty, "111111", "654321", "654321");
        assertEquals("原密码输入错误", ShadowToast.getTextOfLatestToast());

        // The server's copy now differs from the saved one, so the local check passes but the
        // server refuses: nothing is stored, the screen stays open, and the saved password is
        // unchanged.
        server.store().find("users", "LoginName", "zhangsan").put("Password", "000000");
        enter(acty, "123456", "654321", "654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!acty.isFinishing());
        assertEquals("000000", server.store().find("users", "LoginName", "zhangsan").getString("Password"));
        assertEquals("123456", App.sharedUtility.getPassword());
    }
}
