package com.km.sltc.picturerotator.volley;

import android.content.Context;

/**
 * Holds the application context for the picture requests of the home's carousel.
 */
public class RequestManager {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one given, so the static field does not
        // hold on to an Activity. ctx must not be null.
        context = ctx.getApplicationContext();
    }
}
