/*
 * Dials the fixed number through PhoneUtils, with the confirm screen as context; changing the
 * hotline means editing the literal.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.utils.PhoneUtils;

/**
 * Dials the service hotline.
 */
class ServerTelClickListener implements View.OnClickListener {

    final FlowerConfirmActivity activity;

    ServerTelClickListener(FlowerConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(activity.getActivityContext(), "4000000000");
    }
}
