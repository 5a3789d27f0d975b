// Stand-in for the PullToRefreshSwipeMenuListView library: the listener that the list calls
// when the user asks for a refresh (header) or for more rows (footer).
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces;

public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
