package com.km.sltc.view;

import android.content.Context;
import android.util.AttributeSet;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

/**
 * A pull-to-refresh list that is as tall as all its rows, for a list inside a ScrollView.
 */
public class ScrollviewListView extends PullToRefreshSwipeMenuListView {

    public ScrollviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lays out every row; Integer.MAX_VALUE >> 2 keeps the size clear of
        // the measure spec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
