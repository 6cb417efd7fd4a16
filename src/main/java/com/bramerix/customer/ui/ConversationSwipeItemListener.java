/*
 * Routes swipe menu clicks on the conversation list. Index 0, the only item
 * ConversationSwipeMenuCreator adds, asks for delete confirmation for that row.
 */
package com.bramerix.customer.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class ConversationSwipeItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final ConversationActivity activity;

    ConversationSwipeItemListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {

        if (index == 0) { // DELETE
            activity.confirmDelete(position);
        }

        // Returning false for every index lets the library close the open menu after the click.
        return false;
    }

}
