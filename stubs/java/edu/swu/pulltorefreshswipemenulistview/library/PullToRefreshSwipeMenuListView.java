// Stand-in for the PullToRefreshSwipeMenuListView library: a ListView with a refresh header
// ("下拉刷新": a tap on it, or a pull down while the list is at its top, calls onRefresh), a
// load-more footer ("加载更多": a tap calls onLoadMore) and, once a SwipeMenuCreator is set, a
// swipe menu at the end of each row, shown by a swipe to the left and hidden by one to the right.
// The header is always list position 0, so item clicks see data rows from position 1; menu
// clicks get the row's adapter position (from 0).
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

public class PullToRefreshSwipeMenuListView extends ListView {
    private static final String REFRESH = "下拉刷新";
    private static final String LOAD_MORE = "加载更多";

    private final TextView header;
    private final TextView footer;
    private final int swipeDistance;
    private IXListViewListener listener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled;
    private int openPosition = -1;
    private float downX, downY;
    private int downPosition;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = (int) (40 * context.getResources().getDisplayMetrics().density);
        header = bar(REFRESH);
        header.setOnClickListener(v -> refresh());
        addHeaderView((View) header.getParent(), null, false);
        footer = bar(LOAD_MORE);
        footer.setVisibility(GONE);
        footer.setOnClickListener(v -> {
            if (loadEnabled && listener != null) {
                footer.setText("正在加载…");
                listener.onLoadMore();
            }
        });
        addFooterView((View) footer.getParent(), null, false);
    }

    /** A centred grey text in a wrapping container, so that hiding the text hides the row. */
    private TextView bar(String text) {
        LinearLayout box = new LinearLayout(getContext());
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, swipeDistance / 3, 0, swipeDistance / 3);
        box.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void refresh() {
        if (refreshEnabled && listener != null) {
            header.setText("正在刷新…");
            listener.onRefresh();
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText(LOAD_MORE);
    }

    public void stopRefresh() {
        header.setText(REFRESH);
    }

    public void stopLoadMore() {
        footer.setText(LOAD_MORE);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Watches each gesture: a sideways swipe opens or closes a row's menu, a pull down at the top refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (menuCreator != null && Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(dy)) {
                showMenu(dx < 0 && downPosition >= 0 ? downPosition : -1);
                // The swipe must not end as a tap on the row.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            } else if (dy > swipeDistance && dy > Math.abs(dx) && getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
                refresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).update();
            }
        }
    }

    /** A row: the adapter's view, then the menu strip that the creator filled (hidden unless open). */
    private class Row extends LinearLayout {
        final View content;
        final SwipeMenu menu;
        int position;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new LinearLayout.LayoutParams(0,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, 1));
            menu = new SwipeMenu(context);
            menuCreator.create(menu);
            LinearLayout strip = menu.getView();
            for (int i = 0; i < strip.getChildCount(); i++) {
                final int index = i;
                strip.getChildAt(i).setOnClickListener(v -> {
                    showMenu(-1);
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
            }
            addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void update() {
            menu.getView().setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    /** Passes everything to the caller's adapter and puts each of its views in a Row once a creator is set. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = inner.getView(position, row != null ? row.content : convertView, parent);
            if (menuCreator == null) {
                return content;
            }
            if (row == null || row.content != content) {
                row = new Row(parent.getContext(), content);
            }
            row.position = position;
            row.update();
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
