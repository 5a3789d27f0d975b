/*
 * Placeholder view that inflates the no_pic layout into itself and adds no behaviour.
 */
package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.km.sltc.R;

/**
 * 无图
 */

public class NoPic extends RelativeLayout {

    /**
     * Attribute constructor only, for building the view from XML layouts.
     */
    public NoPic(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.no_pic, this);
    }

}
