/*
 * Click handler that forwards any click to openAddressSelector on the address activity passed in
 * at construction.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AddressActionClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressActionClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressSelector();
    }
}
