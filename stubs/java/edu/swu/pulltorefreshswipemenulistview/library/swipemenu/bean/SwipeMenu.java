// Stand-in for the PullToRefreshSwipeMenuListView library: a row's swipe menu, a horizontal
// strip holding its items' views in the order they were added.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;
import android.widget.LinearLayout;

public class SwipeMenu {
    private final LinearLayout strip;

    public SwipeMenu(Context context) {
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addMenuItem(SwipeMenuItem item) {
        strip.addView(item.view);
    }

    /** The strip; its child at index i is the view of the i-th item added. */
    public LinearLayout getView() {
        return strip;
    }
}
