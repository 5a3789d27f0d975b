/*
 * Only inflates the acty_change_name layout; onCreate sets up nothing else.
 */
package com.km.sltc.acty;

import android.os.Bundle;

import com.km.sltc.R;

/**
 * 修改姓名界面
 */
public class ChangeExplainActy extends BaseActy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_change_name);
    }
}
