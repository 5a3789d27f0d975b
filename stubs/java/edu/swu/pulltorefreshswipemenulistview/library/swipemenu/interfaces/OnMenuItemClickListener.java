// Stand-in for the PullToRefreshSwipeMenuListView library: told the row (adapter position,
// headers not counted), the row's menu and the tapped item's index.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
