// Stand-in for the AMap 2D map SDK: a plain view that owns the map; taps and long presses on it
// reach the map's click listeners.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onViewTap(e.getX() - getWidth() / 2f, e.getY() - getHeight() / 2f, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onViewTap(e.getX() - getWidth() / 2f, e.getY() - getHeight() / 2f, true);
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These do nothing here; the real view needs these calls to create, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Turns the location layer off, which deactivates its location source. */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
