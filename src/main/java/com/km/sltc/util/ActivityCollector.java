package com.km.sltc.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens: each BaseActy adds itself on create and removes itself on destroy, and
 * finishAll closes them all (logout).
 */
public class ActivityCollector {

    /**
     * Screens register here in creation order; getAppSatus reads this list to tell whether any
     * screen is open.
     */
    static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates a copy so that a removeActivity during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Later removeActivity calls for these screens find nothing and do nothing.
        activities.clear();
    }
}
