package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the email form for the order's address; the edited address comes back under request
 * code 1831.
 */
class EditAddressClickListener implements View.OnClickListener {

    final FlowerConfirmActivity activity;

    EditAddressClickListener(FlowerConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), SetEmailActivity.class);
        intent.putExtra("key_email_address", activity.deliveryAddress);
        intent.putExtra("key_order", activity.orderDetail);
        intent.putExtra("key_commodity", activity.commodity);
        activity.startActivityForResult(intent, 1831);
    }
}
