package com.km.sltc.util;

import android.util.Log;

/**
 * Short log calls with the app's tag.
 */
public class L {

    private static final String TAG = "sltc";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" for Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
