/*
 * Click handler whose onClick does nothing, so a view can carry a listener that takes no action.
 */
package com.bramerix.customer.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SellerInfoActivity activity;

    EmptyClickListener(SellerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // nothing
    }
}
