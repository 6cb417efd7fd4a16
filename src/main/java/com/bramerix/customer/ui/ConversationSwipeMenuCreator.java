/*
 * Builds the swipe menu for each conversation row with a single delete item. The item has a fixed
 * background colour, a width of 80dp converted to pixels, and a white title at size 18.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.bramerix.customer.utils.DensityUtils;

class ConversationSwipeMenuCreator implements SwipeMenuCreator {

    final ConversationActivity activity;

    ConversationSwipeMenuCreator(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FE502D")));
        // setWidth takes pixels, so 80dp becomes 160px on a screen with density 2.
        deleteItem.setWidth(DensityUtils.dp2px(activity.getActivityContext(), 80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

}
