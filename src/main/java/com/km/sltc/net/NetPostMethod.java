/*
 * Sends a POST with body post on a pooled thread to a URL formatted from strAdd and objects, and
 * routes the parsed Result to subclass callbacks much as the GET variant does, with success and
 * the errorCode test joined in one branch. On success a returned token is passed to
 * App.sharedUtility before runSuccsess runs. On failure runfail(Context) runs before
 * runfail(Result). If logging, building the URL or submitting the task throws, a toast is posted
 * on the UI thread and nothing is sent.
 */
package com.km.sltc.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Result;
import com.km.sltc.util.ToastUtil;

import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class NetPostMethod {

    /**
     * The activity that asked; its callbacks and showServerWarinning answer on it.
     */
    private BaseActy ac;

    public NetPostMethod(BaseActy ac, String strAdd, final ThreadPoolExecutor cachedThreadPool, final Object post, final Object... objects) {
        if (ac != null) {
            this.ac = ac;
        }

        try {
            // post.toString() runs before the URL is built, so a null post throws here and ends in
            // the toast from the outer catch.
            Log.e("post:string", post.toString());
            final URL uri = new URL(String.format(strAdd, objects));
            Log.e("post:uri", uri.toString());
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Result result = (JSON.parseObject(Net.httpMethod(uri, post).toString(), Result.class));
                        if (result.getMsg().equals("netfail")) {
                            ac.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ac.dlg.dismiss();
                                    ToastUtil.show("您的网络不太给力，请稍后再试");
                                }
                            });
                        } else if (ac.isFinishing()) {
                            // do nothing

                        } else if (ac.isFinishing()) {
                            // do nothing

                        } else if (result.getIsSuccess().equals("true") || result.getErrorCode() <= 0) {
                            // Only a non-null token is passed to setToken; replies without one
                            // leave the stored token as this code found it.
                            if (result.getToken() != null) {
                                App.sharedUtility.setToken(result.getToken());

                            }
                            runSuccsess(result);

                        } else {
                            // Context overload first, then the Result overload, the reverse of the
                            // GET and PUT variants.
                            runfail(ac);
                            runfail(result);

                        }
                    } catch (NullPointerException e) {
                        if (!ac.isFinishing()) {
                            serverfail();

                        }
                    } finally {
                        if (!ac.isFinishing()) {
                            netfinal();
                        }
                    }
                }
            });

        } catch (Exception e) {
            ac.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("您的网络不太给力，请稍后再试");

                }
            });
        }
    }

    public void runfail(Result r) {
    }


    public void runfail(Context ctx) {

    }

    abstract public void runSuccsess(Result r);

    abstract public void serverfail();

    public void netfinal() {

    }

    // 请求失败执行
    public void showServerWarinning() {
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("您的网络不太给力，请稍后再试");

            }
        });
        // Unlike the DELETE and GET variants, dismiss runs on the calling thread rather than
        // inside the posted Runnable.
        ac.dlg.dismiss();
    }

}
