package com.km.sltc.net;

import android.content.Context;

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

import static org.junit.Assert.assertEquals;

/** The rules of the request classes that every screen rests on. */
public class NetMethodTest extends StandInTest {

    /**
     * Records the callbacks in the order they arrive.
     */
    private final List<String> calls = new ArrayList<String>();

    private JSONObject login(String pwd) {
        JSONObject post = new JSONObject();
        post.put("uid", "zhangsan");
        post.put("pwd", pwd);
        return post;
    }

    private void post(FeedBackActy acty, String url, JSONObject body) {
        // Building the request starts it; nothing else is called.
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
        // The token is emptied first, so its length below shows it was stored from the login
        // answer.
        App.sharedUtility.setToken("");

        post(acty, NetUrl.POST_LOGIN, login("123456"));
        waitFor(() -> calls.contains("final"));
        // netfinal always comes last.
        assertEquals("[success, final]", calls.toString());
        assertEquals(36, App.sharedUtility.getToken().length());

        calls.clear();
        post(acty, NetUrl.POST_LOGIN, login("wrong"));
        waitFor(() -> calls.contains("final"));
        // A refused login calls runfail(Context) before runfail(Result), with the server's code
        // and message.
        assertEquals("[failContext, fail:1:用户名或密码错误, final]", calls.toString());
    }

    @Test
    public void getFailsByErrorCodeAndReportsAnUnreachableServer() throws Exception {
        FeedBackActy acty = Robolectric.buildActivity(FeedBackActy.class).setup().get();
        // The first URL reaches the server but names no route, which gives a 404. The second
        // targets a port where the test expects nothing to listen.
        String[] urls = {"http://127.0.0.1:" + server.getPort() + "/api/none", "http://127.0.0.1:1/api/none"};
        for (String url : urls) {
            // Counting from before, each wait sees only this request's final call.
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
            waitFor(() -> calls.size() > before && calls.get(calls.size() - 1).equals("final"));
        }
        // The 404 calls runfail(Result) then runfail(Context). The unreachable server reaches only
        // netfinal plus the network toast, and serverfail is never called.
        assertEquals("[fail:404, failContext, final, final]", calls.toString());
        assertEquals("您的网络不太给力，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
