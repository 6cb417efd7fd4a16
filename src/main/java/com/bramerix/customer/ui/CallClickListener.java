/*
 * Holds the seller User fixed at construction and, on click, passes that user's phone field to
 * PhoneUtils.call with the detail activity as context.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.PhoneUtils;

/**
 * Dials the phone number of the commodity's seller.
 */
class CallClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final User user;

    CallClickListener(CommodityDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // user must be non-null when clicked. The phone value is passed on as stored, without any
        // check.
        PhoneUtils.call(activity, user.phone);
    }
}
