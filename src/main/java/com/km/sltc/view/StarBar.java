/*
 * Draws five stars from one shared path, each first in grey and then in orange clipped to the
 * share of the mark that falls on it. Both callers and touch input go through setStarMark, which
 * clamps the mark to 0..5, rounds it up when integer marks are on, and redraws. Touches change the
 * mark only after setOnStarChangeListener was called with editable true.
 */
package com.km.sltc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5 (fractions fill part of a star); when made editable, a
 * touch sets the mark, whole stars only if integer marks are on, and tells the listener.
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Star side and gap in pixels, 20 dp and 4 dp times the screen density; at density 2 they are
     * 40 and 8.
     */
    private final int size;
    private final int gap;
    private float mark;
    private boolean integerMark;
    private boolean editable;
    private OnStarChangeListener listener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (20 * density);
        gap = (int) (4 * density);
        on.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        off.setColor(Color.LTGRAY);
        float r = size / 2f;
        // Ten points, alternating outer radius r and inner radius 0.4r, every 36 degrees starting
        // straight up (-90 degrees), centred at (r, r) in a size-by-size box.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float d = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (d * Math.cos(a));
            float y = r + (float) (d * Math.sin(a));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener, boolean editable) {
        this.listener = listener;
        this.editable = editable;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(COUNT, mark));
        // Math.ceil rounds any fraction up, so 2.1 becomes 3 with integer marks. Turning
        // integerMark on later leaves the stored mark as it is.
        this.mark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return mark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants padding plus five stars and four gaps across and one star high; at density 2 that
        // is 5*40 + 4*8 = 232 px plus padding.
        setMeasuredDimension(
                resolveSize(getPaddingLeft() + getPaddingRight() + COUNT * size + (COUNT - 1) * gap, widthMeasureSpec),
                resolveSize(getPaddingTop() + getPaddingBottom() + size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (size + gap), getPaddingTop());
            canvas.drawPath(star, off);
            // The part of star i covered by the mark. For mark 3.4, stars 0 to 2 get 1, star 3
            // gets 0.4 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mark - i));
            if (fill > 0) {
                // The clip keeps the orange copy to the left fill share of the box. restore then
                // undoes both clip and translation before the next star.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, on);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX() - getPaddingLeft();
        // The slot under the finger. A touch left of the padding gives a negative x, so slot 0 and
        // a negative share, which setStarMark clamps to 0.
        int i = (int) Math.max(0, x / (size + gap));
        // Adds the finger's share of one star, capped at 1 so a touch in a gap counts as a whole
        // star. With size 40 and gap 8, x = 100 gives i = 2 and 2 + 4/40 = 2.1.
        setStarMark(i + Math.min(1f, (x - i * (size + gap)) / size));
        if (listener != null) {
            // The listener gets the stored, already clamped and rounded mark, on every event of
            // the gesture, moves included.
            listener.onStarChange(mark);
        }
        // Taking the whole gesture lets each move keep updating the mark.
        return true;
    }
}
