// Stand-in for the SlidingMenu library: attachToActivity moves the activity's content into this
// frame, which also holds the menu layout given to setMenu (hidden, but in the activity's view
// tree, so findViewById finds its views). showMenu shows the menu at the left and shifts the
// content right, leaving the behind offset of it in view; showContent, or a tap on that part
// of the content, hides the menu again. Mode, touch mode, shadow, fade, scroll scale and canvas
// transformers are accepted and have no effect here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private OnOpenedListener onOpenedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored; only the content view moves, as with the library's
        // SLIDING_CONTENT.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
    }

    private boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE;
    }

    public void showMenu(boolean animate) {
        // animate is ignored and onOpened is called at once; the library slides the menu open and
        // calls onOpened when the slide ends.
        behind.setVisibility(VISIBLE);
        placeContent();
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    public void showContent(boolean animate) {
        behind.setVisibility(GONE);
        placeContent();
    }

    private void placeContent() {
        above.setTranslationX(isMenuShowing() ? Math.max(0, getWidth() - behindOffset) : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeContent();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    /** While the menu is open, a touch on the content's visible strip closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isMenuShowing() && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() >= getWidth() - behindOffset) {
            showContent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowWidth(int width) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
    }
}
