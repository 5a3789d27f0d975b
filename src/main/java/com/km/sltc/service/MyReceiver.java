package com.km.sltc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.acty.LoginActy;
import com.km.sltc.acty_user.NotifyActivityInfoActy;
import com.km.sltc.acty_user.NotifyMapEnclosureActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.MapEnclosureBean;
import com.km.sltc.util.Utility;

/**
 * Handles push broadcasts: keeps the unread notice counter and routes opened notifications to a
 * screen.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("tttth");
        Bundle bundle = intent.getExtras();
        // Each received notice adds one to the stored count; opening one subtracts one, and
        // setNoticeNum clamps the count at 0.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //收到了通知
            App.sharedUtility.setNoticeNum(App.sharedUtility.getNoticeNum() + 1);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //点开了通知
            App.sharedUtility.setNoticeNum(App.sharedUtility.getNoticeNum() - 1);
            Log.e("------------>", "open");
            Log.e("---------->", Utility.getAppSatus(context) + "");
            // Assumes the opened notification carries a JSON extra; a missing extra or missing
            // MessageType makes the parsing or the switch throw.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("------->", extras);
            JSONObject sextras = JSON.parseObject(extras);
            String MessageType = sextras.getString("MessageType");
            String ActivityID = sextras.getString("ActivityID");
            String json = sextras.getString("json");
            switch (MessageType) {
                case "Activity":
                    // Type 1 users get no navigation from these notifications.
                    if (App.sharedUtility.getType() != 1) {
                        // 应用状态不是1或2时先进入登录页
                        if (Utility.getAppSatus(context) != 1 && Utility.getAppSatus(context) != 2) {
                            // NEW_TASK is needed because a receiver context has no activity task.
                            // The IDs go to the login screen so it can continue to the target
                            // afterwards.
                            context.startActivity(new Intent(context, LoginActy.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    .putExtra("ActivityID", ActivityID)
                                    .putExtra("MessageType", MessageType));
                            // This break leaves the whole switch, so the detail screen is skipped
                            // when the login screen was started.
                            break;
                        }
                        context.startActivity(new Intent(context, NotifyActivityInfoActy.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                .putExtra("ActivityID", ActivityID)
                                .putExtra("MessageType", MessageType));
                    }

                    break;
                // The json field is parsed into the geofence bean; lat and lon are passed on as
                // strings.
                case "LVGFData":
                    // 位置越界的预警
                    MapEnclosureBean mapEnclosureBean = JSON.parseObject(json, MapEnclosureBean.class);

                    if (App.sharedUtility.getType() != 1) {
                        if (Utility.getAppSatus(context) != 1 && Utility.getAppSatus(context) != 2) {
                            context.startActivity(new Intent(context, LoginActy.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    .putExtra("MessageType", MessageType)
                                    .putExtra("imei", mapEnclosureBean.getImei())
                                    .putExtra("lat", mapEnclosureBean.getLVGFData().getLat() + "")
                                    .putExtra("lon", mapEnclosureBean.getLVGFData().getLon() + "")
                            );
                            break;
                        }
                        context.startActivity(new Intent(context, NotifyMapEnclosureActy.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                .putExtra("MessageType", MessageType)
                                .putExtra("imei", mapEnclosureBean.getImei())
                                .putExtra("lat", mapEnclosureBean.getLVGFData().getLat() + "")
                                .putExtra("lon", mapEnclosureBean.getLVGFData().getLon() + "")
                        );
                    }

                    break;
            }
        }
    }
}
