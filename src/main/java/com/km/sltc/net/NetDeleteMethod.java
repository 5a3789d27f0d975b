/*
 * Sends an HTTP DELETE on a pooled thread to a URL formatted from strAdd and objects, parses the
 * reply into a Result with fastjson, and hands it to subclass callbacks: runSuccsess when
 * isSuccess is the text "true", runfail otherwise, and serverfail when no body came back.
 * Callbacks are skipped once the activity is finishing, and netfinal runs after the request while
 * the activity is still alive. The callbacks run on the pool thread, not the UI thread.
 */
package com.km.sltc.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.Result;
import com.km.sltc.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class NetDeleteMethod {

    /**
     * The activity that asked; its callbacks and showServerWarinning answer on it.
     */
    private BaseActy ac;


    public NetDeleteMethod(BaseActy ac, String strAdd, final ThreadPoolExecutor cachedThreadPool, final Object... objects) {
        if (ac != null) {
            this.ac = ac;
        }
        try {
            // objects fill the placeholders in strAdd; a base of "items/%d" with 7 yields
            // "items/7", which has no protocol, so new URL throws, the stack trace is printed and
            // nothing is sent.
            final URL uri = new URL(String.format(strAdd, objects));
            Log.e("post:uri", uri.toString());
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String body = Net.httpDeleteString(uri);
                        // A null body from Net.httpDeleteString becomes a null result, which is
                        // routed to serverfail below instead of being parsed.
                        Result result = body == null ? null : JSON.parseObject(body, Result.class);
                        if (ac.isFinishing()) {
                            // do nothing

                        } else if (ac.isFinishing()) {
                            // do nothing

                        } else if (result == null) {
                            serverfail();
                        } else {
                            // Only the exact text "true" counts as success; any other value, such
                            // as "false", goes to runfail.
                            if (result.getIsSuccess().equals("true")) {
                                runSuccsess(result);
                            } else {
                                runfail(ac);
                            }
                        }
                    } finally {
                        // Runs after success, failure or an exception thrown in the try, but not
                        // once the activity is finishing.
                        if (!ac.isFinishing()) {

                            netfinal();
                        }
                    }
                }
            });
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
    }

    // 请求服务器之后
    public void runfail(Context ctx) {

    }

    abstract public void runSuccsess(Result r);

    abstract public void serverfail();

    public void netfinal() {

    }

    /**
     * Shows the toast and dismisses the activity's dlg inside a Runnable posted to the UI thread,
     * so a subclass can call it from the pool thread.
     */
    public void showServerWarinning() {
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("您的网络不太给力，请稍后再试");
                ac.dlg.dismiss();
            }
        });

    }

}
