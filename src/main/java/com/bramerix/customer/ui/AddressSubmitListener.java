/*
 * Collects the five address form fields from the owning activity on a click and passes them to its
 * saveAddress method.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AddressSubmitListener implements View.OnClickListener {
    final AddressActivity activity;

    AddressSubmitListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values are read as typed, with no trimming or checks here, and are passed in the order
        // name, phone, zip code, location, detail.
        final String name = activity.receiveNameInput.getText().toString();
        final String phone = activity.receivePhoneInput.getText().toString();
        final String code = activity.zipcodeInput.getText().toString();
        final String location = activity.addressView.getText().toString();
        final String detail = activity.detailInput.getText().toString();
        activity.saveAddress(name, phone, code, location, detail);
    }
}
