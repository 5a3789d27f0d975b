// Stand-in for the MPAndroidChart library: the view shown over a touched point of a chart. It
// inflates the given layout into itself; a subclass fills it in refreshContent and places it
// with getXOffset/getYOffset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // Only inflates here; MPAndroidChart also measures and lays out the inflated view.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the touched entry before the marker is measured and drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift, in pixels, from the point at x position xpos to the marker's left. */
    public abstract int getXOffset(float xpos);

    /** Vertical shift, in pixels, from the point at y position ypos to the marker's top. */
    public abstract int getYOffset(float ypos);
}
