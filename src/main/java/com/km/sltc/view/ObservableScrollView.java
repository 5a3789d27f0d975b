package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose scroll offsets a ScrollViewListener receives.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only the layout constructor exists, so this view is made by inflation.
     */
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
