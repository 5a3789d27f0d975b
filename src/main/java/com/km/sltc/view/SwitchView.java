/*
 * A clickable view with one on/off flag that repaints whenever the flag is set. A click goes
 * through performClick, which flips the flag and then calls toggleToOn or toggleToOff. setOpened
 * changes the flag without telling the listener.
 */
package com.km.sltc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.km.sltc.util.Dimension;

/**
 * An on/off switch: a tap flips it and then tells the listener which way it went.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag flips before the listener runs, so isOpened inside the callback already gives
        // the new state.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 52 by 30 dp when the parent leaves the size open.
        setMeasuredDimension(resolveSize(Dimension.dp2px(52), widthMeasureSpec), resolveSize(Dimension.dp2px(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is as high as the view or half its width, whichever is smaller. It is 1.75
        // times that wide and sits at the right edge, centred vertically. For a 200 by 60 px view,
        // h is 60, w is 105 and the track starts at x 95.
        float h = Math.min(getHeight(), getWidth() / 2f);
        float w = h * 1.75f;
        float left = getWidth() - w;
        float top = (getHeight() - h) / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(opened ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is 2 px less than half the track height; it sits at the right end when
        // on and the left end when off.
        canvas.drawCircle(opened ? track.right - h / 2 : left + h / 2, top + h / 2, h / 2 - 2, paint);
    }
}
