package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.views.OnItemLongClickListener;

class AllDemandTabListener implements OnItemLongClickListener {
    final AllDemandActivity activity;

    AllDemandTabListener(AllDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View parent, int position) {
        // The tab strip moves only when selectTab really changed the visible list.
        return activity.selectTab(position);
    }
}
