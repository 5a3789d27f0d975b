package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.km.sltc.util.Dimension;

/**
 * A vertical layout whose first child is a refresh header (hint and time), shown while the content
 * (the last child) is pulled down from its top. The listener hears when the pull passes the
 * release distance (onLoose) or falls back (onNormal), and onRefresh when it is released past it;
 * setRefreshing(false) or stopRefresh() hides the header again.
 */
public class SwipeRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onNormal();

        void onLoose();

        void onRefresh();
    }

    /**
     * Downward movement must pass the touch slop before it counts as a pull, so taps and small
     * jitters reach the children.
     */
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Release distance: a pull past 60dp refreshes when let go.
     */
    private final int loose = Dimension.dp2px(60);
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging, loosed, refreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header starts hidden. showHeader acts only with two or more children, so a lone
        // child is always treated as content.
        showHeader(false);
    }

    private void showHeader(boolean show) {
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing refreshing also hides the header; while it is set no new pull can start.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showHeader(refreshing);
    }

    public void stopRefresh() {
        loosed = false;
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming ACTION_DOWN when a pull could start keeps the gesture's later moves coming here
        // if no child took it.
        return drag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && listener != null;
    }

    /** Follows one gesture; true while it is a pull of the header. */
    private boolean drag(MotionEvent ev) {
        if (!isEnabled() || refreshing || listener == null) {
            return false;
        }
        // On ACTION_DOWN this dy is from the previous gesture and goes unused.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull starts only downward past the slop and only when the content, the last
                // child, cannot scroll further up.
                if (!dragging && dy > slop && !getChildAt(getChildCount() - 1).canScrollVertically(-1)) {
                    dragging = true;
                    showHeader(true);
                    listener.onNormal();
                }
                // Callbacks fire only when crossing the line: pulling to 70dp calls onLoose once,
                // dropping back to 50dp calls onNormal once.
                if (dragging && dy > loose != loosed) {
                    loosed = dy > loose;
                    if (loosed) {
                        listener.onLoose();
                    } else {
                        listener.onNormal();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                // Only an ACTION_UP past the line refreshes, and the header stays shown until
                // refreshing is cleared; a cancel or short pull hides it.
                if (was && loosed && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    listener.onRefresh();
                } else if (was) {
                    showHeader(false);
                    listener.onNormal();
                }
                loosed = false;
                // Returns whether this gesture was a pull, so its release is consumed too.
                return was;
            default:
                break;
        }
        return dragging;
    }
}
