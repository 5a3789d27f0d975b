/*
 * Checks how the request classes turn a server's answer into callbacks. Each request reports by
 * appending a label to a shared list, so a test can compare the order of calls with one string.
 * The tests cover a login POST that succeeds or fails, GETs to a missing path and to a closed
 * port, and a test whose executor holds tasks instead of running them. That last test picks which
 * request runs and checks that only the asking screen's dialog is closed.
 */
package com.km.sltc.net;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.km.sltc.StandInTest;
import com.km.sltc.acty.FeedBackActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the request classes that every screen rests on. */
public class NetMethodTest extends StandInTest {

    /**
     * Shared by every callback in a test and emptied between phases, so each assertion sees only
     * labels from the requests it started.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Builds the login body; only the password changes between the passing and the failing login.
     */
    private JSONObject login(String pwd) {
        JSONObject post = new JSONObject();
        post.put("uid", "zhangsan");
        post.put("pwd", pwd);
        return post;
    }

    /**
     * Each override appends a distinct label, and the failing one adds the error code and message,
     * so the callback order can be checked as one string.
     */
    private void post(FeedBackActy acty, String url, JSONObject body) {
        new NetPostMethod(acty, url, App.cachedThreadPool, body) {
            @Override
            public void runSuccsess(Result r) {
                calls.add("success");
            }

            @Override
            public void runfail(Result r) {
                calls.add("fail:" + r.getErrorCode() + ":" + r.getMsg());
            }

            @Override
            public void runfail(Context ctx) {
                calls.add("failContext");
            }

            @Override
            public void serverfail() {
                calls.add("serverfail");
            }

            @Override
            public void netfinal() {
                calls.add("final");
            }
        };
    }

    @Test
    public void postCallsBackByTheAnswer() throws Exception {
        FeedBackActy acty = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        // Emptied first, so the 36-character token checked below can only have been stored by this
        // login.
        App.sharedUtility.setToken("");

        post(acty, NetUrl.POST_LOGIN, login("123456"));
        waitFor(() -> calls.contains("final"));
        assertEquals("[success, final]", calls.toString());
        assertEquals(36, App.sharedUtility.getToken().length());

        calls.clear();
        post(acty, NetUrl.POST_LOGIN, login("wrong"));
        waitFor(() -> calls.contains("final"));
        // The wrong password must call runfail(Context) before runfail(Result), with error code 1
        // and the server's message, and then netfinal.
        assertEquals("[failContext, fail:1:用户名或密码错误, final]", calls.toString());
    }

    @Test
    public void getFailsByErrorCodeAndReportsAnUnreachableServer() throws Exception {
        FeedBackActy acty = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        // The first URL reaches the test server at a path it does not serve; the second targets
        // port 1, where the connection is expected to fail.
        String[] urls = {"http://127.0.0.1:" + server.getPort() + "/api/none", "http://127.0.0.1:1/api/none"};
        for (String url : urls) {
            final int before = calls.size();
            new NetGetMethod(acty, url, App.cachedThreadPool) {
                @Override
                public void runSuccsess(Result r) {
                    calls.add("success");
                }

                @Override
                public void runfail(Result r) {
                    calls.add("fail:" + r.getErrorCode());
                }

                @Override
                public void runfail(Context ctx) {
                    calls.add("failContext");
                }

                @Override
                public void serverfail() {
                    calls.add("serverfail");
                }

                @Override
                public void netfinal() {
                    calls.add("final");
                }
            };
            // Waiting for a new "final" past the old size keeps a "final" from the previous URL
            // from ending this wait early.
            waitFor(() -> calls.size() > before && calls.get(calls.size() - 1).equals("final"));
        }
        // The missing path adds fail:404, failContext and final. The closed port adds only a
        // final, and its failure must surface as the latest toast below.
        assertEquals("[fail:404, failContext, final, final]", calls.toString());
        assertEquals("您的网络不太给力，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerWarningClosesTheDialogOfTheScreenThatAsked() throws Exception {
        final List<Runnable> held = new ArrayList<Runnable>();
        // execute only stores the task, so neither request runs until the test chooses one.
        ThreadPoolExecutor hold = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable r) {
                held.add(r);
            }
        };
        String url = "http://127.0.0.1:" + server.getPort() + "/api/none";
        FeedBackActy asking = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        FeedBackActy later = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        for (FeedBackActy acty : new FeedBackActy[]{asking, later}) {
            // Shown first so that a later close is visible through isShowing.
            acty.dlg.show();
            new NetGetMethod(acty, url, hold) {
                @Override
                public void runSuccsess(Result r) {
                }

                @Override
                public void runfail(Result r) {
                    showServerWarinning();
                }

                @Override
                public void serverfail() {
                }
            };
        }
        // Runs only the request started by the first screen; the second stays queued.
        held.get(0).run();
        // Runs what the request posted to the main looper before the dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // showServerWarinning in the first request must close its own screen's dialog and leave
        // the other screen's dialog open.
        assertFalse(asking.dlg.isShowing());
        assertTrue(later.dlg.isShowing());
    }
}
