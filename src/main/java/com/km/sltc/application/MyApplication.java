/*
 * Sets up process-wide state once in onCreate: a static reference to itself for getInstance and
 * getContext, the typeface loaded from the app's assets, and the image loader. It also keeps the
 * activities registered through addActivity so that exit() can finish them together.
 */
package com.km.sltc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: its context, the app's font, the image loader, and the activities that exit()
 * closes.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate. Until then getInstance returns null and getContext throws
     * NullPointerException.
     */
    private static MyApplication instance;
    /**
     * Loaded from fonts/font.ttf in the assets when the application is created, and null before
     * that.
     */
    public static Typeface fontFace;
    /**
     * Activities kept in the order they were added. removeActivity drops only the first matching
     * entry, so an activity added twice stays listed once after one removal.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        // Running init only when the singleton is not yet set up keeps a loader already set up in
        // this process as it is.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes each registered activity, then empties the list, so a second call finishes nothing
     * until activities are added again.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
