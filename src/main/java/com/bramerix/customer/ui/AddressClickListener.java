/*
 * Click handler that only asks the address activity to open its address selector; it keeps no
 * state of its own.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AddressClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddressSelector();
    }
}
