/*
 * Draws a 1-pixel light grey line along the right and bottom edges of each visible grid cell,
 * inside the cell's bounds, because no item offsets are reserved for it.
 */
package com.km.sltc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：每格右边和下边各一条细线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    /**
     * The context is not used, and the colour is fixed.
     */
    public DividerGridItemDecoration(Context context) {
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getRight() - 1, v.getTop(), v.getRight(), v.getBottom(), paint);
            c.drawRect(v.getLeft(), v.getBottom() - 1, v.getRight(), v.getBottom(), paint);
        }
    }
}
