/*
 * Reserves a gap of the given pixel thickness after each item in getItemOffsets, then paints that
 * gap in onDraw with the given colour, so the line fills space that the items themselves do not
 * cover.
 */
package com.km.sltc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线：HORIZONTAL 为每项下方的横线，VERTICAL 为每项右侧的竖线，给定粗细（px）和颜色。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // HORIZONTAL here means a line below each item, so the gap goes at the bottom; any other
        // value puts the gap on the right.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The rectangle starts at the child's bottom edge and spans exactly the reserved
                // gap; with a height of 2, it fills from bottom to bottom+2.
                c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + height, paint);
            } else {
                c.drawRect(v.getRight(), v.getTop(), v.getRight() + height, v.getBottom(), paint);
            }
        }
    }
}
