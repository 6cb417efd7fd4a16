package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.utils.ThrottledClickListener;

/**
 * Throttled by ThrottledClickListener. onSingleClick passes the target's label to
 * IMUserInfoActivity.access$5100.
 */
class ContactActionTask extends ThrottledClickListener {
    
    final UserLabelResponse target;

    final IMUserInfoActivity activity;

    ContactActionTask(IMUserInfoActivity activity, UserLabelResponse target) {
        super();
        this.activity = activity;
        this.target = target;
    }

    @Override
    protected void onSingleClick(View v) {
        IMUserInfoActivity.access$5100(activity, this.target.label);
    }
}
