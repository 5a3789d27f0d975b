// Stand-in for the MPAndroidChart library: one line of entries with its look (sizes in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int color = Color.rgb(140, 234, 255);
    private int[] circleColors;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawCircleHole = true;
    private int valueTextColor = Color.BLACK;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /** The entry at x index, or null. */
    public Entry getEntryForXIndex(int xIndex) {
        // A linear scan that returns only an exact match. MPAndroidChart instead binary-searches
        // sorted entries and gives the closest one.
        for (Entry e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void setLineWidth(float width) {
        // Kept as given, where MPAndroidChart clamps the width and converts it from dp to pixels.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColors(int[] colors) {
        circleColors = colors;
    }

    /** The circle colour of the i-th entry; colours repeat, and without any the line colour. */
    public int getCircleColor(int i) {
        if (circleColors == null || circleColors.length == 0) {
            return color;
        }
        return circleColors[i % circleColors.length];
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
