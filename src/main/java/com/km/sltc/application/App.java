/*
 * Holds process-wide state in static fields. sharedUtility wraps the private "sltc" preferences.
 * cachedThreadPool runs the network requests, and data holds the bound watches. onCreate must run
 * before sharedUtility or getTemp_dir are used, since both are null until then. RefreshDevice
 * reloads data from the server on a pool thread and hands results back on the UI thread. loginOut
 * clears both the stored login and data.
 */
package com.km.sltc.application;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.ImeiAccountData;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.SharedUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The manifest's application: the stored user, the request thread pool and the bound devices.
 */
public class App extends MyApplication {

    public static SharedUtility sharedUtility;
    /**
     * A cached pool creates threads on demand and reuses idle ones. The cast holds because
     * Executors.newCachedThreadPool returns a ThreadPoolExecutor.
     */
    public static ThreadPoolExecutor cachedThreadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * Shared by every screen. RefreshDevice clears and refills it only on the UI thread.
     */
    public static List<ImeiAccountData.ListEntity> data = new ArrayList<ImeiAccountData.ListEntity>();
    private static String temp_dir;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedUtility = getSharedUtility(this);
        // The trailing slash lets callers append a file name directly to the cache path.
        temp_dir = getCacheDir().getPath() + "/";
    }

    /**
     * Each call builds a new SharedUtility with its own editor over the same "sltc" file. Writes
     * through one instance are visible to another once committed.
     */
    public static SharedUtility getSharedUtility(Context context) {
        SharedUtility utility = new SharedUtility();
        utility.pref = context.getSharedPreferences("sltc", Context.MODE_PRIVATE);
        utility.editor = utility.pref.edit();
        return utility;
    }

    public static String getTemp_dir() {
        return temp_dir;
    }

    /**
     * Empties the device list as well, so the next user does not see the previous user's watches.
     */
    public static void loginOut() {
        sharedUtility.loginOut();
        data.clear();
    }

    /**
     * Reloads the watches bound to the stored phone into data, then calls success on the UI thread,
     * or fail when the request fails.
     */
    public static class RefreshDevice {

        public interface Success {
            void dosth();
        }

        public interface fail {
            void fail();
        }

        public RefreshDevice(final BaseActy ac, final Success success, final fail fail) {
            // The stored phone number is the only argument to GET_BIND_DEVICE. The request runs on
            // the shared cached pool.
            new NetGetMethod(ac, NetUrl.GET_BIND_DEVICE, cachedThreadPool, sharedUtility.getPhone()) {
                @Override
                public void runSuccsess(Result r) {
                    // Parsing runs on the pool thread; only the list update and the callback move
                    // to the UI thread.
                    final ImeiAccountData imeiData = JSON.parseObject(String.valueOf(r.getContent()), ImeiAccountData.class);
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first and only entries of type 20 are added
                            // back. success runs even when the response is empty or null, leaving
                            // data empty.
                            data.clear();
                            if (imeiData != null && imeiData.getList() != null) {
                                for (ImeiAccountData.ListEntity entity : imeiData.getList()) {
                                    if (entity.getType() == 20) {
                                        data.add(entity);
                                    }
                                }
                            }
                            success.dosth();
                        }
                    });
                }

                @Override
                public void runfail(Result r) {
                    // A failed result goes through the same path as a server failure, so fail is
                    // called on the UI thread either way.
                    serverfail();
                }

                @Override
                public void serverfail() {
                    ac.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fail.fail();
                        }
                    });
                }
            };
        }
    }
}
