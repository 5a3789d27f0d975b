package com.km.sltc.util;

import com.km.sltc.application.MyApplication;

/**
 * Converts sizes in dp to pixels with the screen's density.
 */
public class Dimension {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive sizes: 1.5 dp at density 1.5
        // gives 2.75, so 2.
        return (int) (dp * MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
