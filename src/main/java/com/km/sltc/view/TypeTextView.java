/*
 * Applies MyApplication.fontFace once, in the constructor used when inflating from layout XML.
 * That field has to be set before such a layout is inflated.
 */
package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.km.sltc.application.MyApplication;

/**
 * TextView in the app's font.
 */
public class TypeTextView extends TextView {

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApplication.fontFace);
    }
}
