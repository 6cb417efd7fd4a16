/*
 * Closes the search screen when clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ShopSearchCloseListener implements View.OnClickListener {
    final ShopSearchEntryActivity activity;

    ShopSearchCloseListener(ShopSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
