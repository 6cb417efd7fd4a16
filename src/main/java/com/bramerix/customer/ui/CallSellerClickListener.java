/*
 * Dials the phone number of the User bound at construction through PhoneUtils.call, using the
 * seller screen's context.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.PhoneUtils;

class CallSellerClickListener implements View.OnClickListener {
    final SellerInfoActivity activity;
    final User user;

    CallSellerClickListener(SellerInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // user.phone is read at click time, so later changes to that same User object are used.
        PhoneUtils.call(activity.getActivityContext(), user.phone);
    }
}
