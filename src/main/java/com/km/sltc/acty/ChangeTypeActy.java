/*
 * Shows the acty_change_name layout, with no title bar setup and no field handling.
 */
package com.km.sltc.acty;

import android.os.Bundle;

import com.km.sltc.R;

public class ChangeTypeActy extends BaseActy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_name);
    }
}
