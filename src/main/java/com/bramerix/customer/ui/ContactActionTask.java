/*
 * Throttled click handler that looks up another user by label from the IM user info screen.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.utils.ThrottledClickListener;

/**
 * Throttled by ThrottledClickListener. onSingleClick passes the target's label to
 * IMUserInfoActivity.loadUser.
 */
class ContactActionTask extends ThrottledClickListener {
    
    /**
     * Only its label is read, and it is read at click time, so the lookup uses whatever label it
     * holds then.
     */
    final UserLabelResponse target;

    final IMUserInfoActivity activity;

    ContactActionTask(IMUserInfoActivity activity, UserLabelResponse target) {
        super();
        this.activity = activity;
        this.target = target;
    }

    @Override
    protected void onSingleClick(View v) {
        activity.loadUser(this.target.label);
    }
}
