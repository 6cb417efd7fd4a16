package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.OnItemLongClickListener;

/**
 * Tabs 0, 1 and 2 show the first, second and third tag groups.
 */
class DemandFilterTabListener implements OnItemLongClickListener {
    final DemandFilterActivity activity;

    DemandFilterTabListener(DemandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return activity.showLayout(position);
    }
}
