package com.bramerix.customer.ui;

import android.view.View;

/**
 * Confirms the order on the make-order screen by looking up the default address first.
 */
class MakeOrderConfirmClickListener implements View.OnClickListener {

    final FlowerMakeOrderActivity activity;

    MakeOrderConfirmClickListener(FlowerMakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDefaultAddress();
    }
}
