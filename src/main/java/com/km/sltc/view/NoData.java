/*
 * Empty-state view that inflates the no_data layout into itself and lets callers replace its
 * message text.
 */
package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.km.sltc.R;

/**
 * 无数据界面
 */

public class NoData extends RelativeLayout {

    private TypeTextView tv;

    /**
     * Only this attribute constructor exists, so the view is meant to be built from XML layouts.
     */
    public NoData(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.no_data, this);
        tv = (TypeTextView) findViewById(R.id.tv);
    }

    public void setTitle(String title) {
        tv.setText(title);
    }

}
