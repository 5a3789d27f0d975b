// Stand-in for the PullToRefreshSwipeMenuListView library: one item of a row's swipe menu,
// kept as the TextView that the menu shows.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    final TextView view;

    public SwipeMenuItem(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(Drawable background) {
        view.setBackground(background);
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
    }

    public void setTitle(String title) {
        view.setText(title);
    }

    public void setTitleSize(int sp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleColor(int color) {
        view.setTextColor(color);
    }
}
