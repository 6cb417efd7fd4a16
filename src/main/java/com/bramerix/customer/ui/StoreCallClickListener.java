/*
 * Dials the store's phone number when clicked, once the store has been loaded.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.utils.PhoneUtils;

class StoreCallClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreCallClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored while the activity's store is still null.
        if (activity.store != null) {
            PhoneUtils.callPhone(activity, activity.store.phone);
        }
    }
}
