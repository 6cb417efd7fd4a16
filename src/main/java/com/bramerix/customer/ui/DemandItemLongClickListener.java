/*
 * Forwards a long press on an item in MyDemandActivity to selectTab with the item's position. The
 * returned boolean tells the view whether the press was consumed.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.OnItemLongClickListener;

class DemandItemLongClickListener implements OnItemLongClickListener {
    final MyDemandActivity activity;

    DemandItemLongClickListener(MyDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View parent, int position) {
        return activity.selectTab(position);
    }
}
