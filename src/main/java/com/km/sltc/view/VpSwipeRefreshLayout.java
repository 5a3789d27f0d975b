/*
 * Remembers where each gesture went down and won't intercept a move that has gone farther sideways
 * than vertically, leaving it to the child.
 */
package com.km.sltc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pull-to-refresh layout that leaves sideways drags to the views inside it (a ViewPager's swipes).
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX, downY;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // Only that move is refused. Down events and mostly vertical moves still reach the
            // superclass, measured from the same down point.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
