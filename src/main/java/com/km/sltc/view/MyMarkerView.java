/*
 * Fills the chart's marker with the touched entry's value and offsets the marker so that it sits
 * centred above the point.
 */
package com.km.sltc.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.km.sltc.R;

/**
 * The chart marker: the touched point's value (whole numbers without decimals) in the layout's
 * tvContent, centred above the point.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float v = e.getVal();
        // A whole value such as 72.0 shows as 72, while 72.5 keeps its decimals.
        tvContent.setText(v == (int) v ? String.valueOf((int) v) : String.valueOf(v));
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width and up by the full height puts the point at the marker's
        // bottom centre.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
