/*
 * Sends an HTTP GET on a pooled thread to a URL formatted from strAdd and objects, parses the
 * reply into a Result and routes it to subclass callbacks. A Result whose msg is "netfail" only
 * dismisses the dialog and shows a toast on the UI thread. Otherwise, if the activity is not
 * finishing, success goes to runSuccsess and failure to both runfail overloads. A
 * NullPointerException during parsing or routing goes to serverfail, and netfinal runs last while
 * the activity lives.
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

public abstract class NetGetMethod {

    /**
     * The activity that asked; its callbacks and showServerWarinning answer on it.
     */
    private BaseActy ac;

    public NetGetMethod(BaseActy ac, String strAdd, final ThreadPoolExecutor cachedThreadPool, final Object... objects) {
        if (ac != null) {
            this.ac = ac;
        }
        try {
            final URL uri = new URL(String.format(strAdd, objects));
            Log.e("get:uri", uri.toString());
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply is turned to a string before parsing; a null reply throws
                        // NullPointerException here, which the catch below turns into serverfail.
                        Result result = (JSON.parseObject(Net.httpGetString(uri).toString(), Result.class));
                        // The "netfail" check comes before the finishing check, so its toast is
                        // posted even while the activity is finishing.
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

                        } else {
                            if (result.getIsSuccess().equals("true")) {
                                runSuccsess(result);

                            } else if (result.getErrorCode() <= 0) {
                                runSuccsess(result);

                            } else {
                                // Both overloads run, the Result one first, so a subclass may
                                // override either.
                                runfail(result);
                                runfail(ac);

                            }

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
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
    }

    // 请求服务器之后
    public void runfail(Result r) {
    }

    // 请求服务器之后
    public void runfail(Context ctx) {

    }

    abstract public void runSuccsess(Result r);

    abstract public void serverfail();

    public void netfinal() {

    }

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
