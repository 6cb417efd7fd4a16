// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (baoyz SwipeMenuListView, not served by
// any registry): fills the menu of each list row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
