/*
 * Click handler that opens FeedbackActivity from UserCenterFragment; unlike several sibling
 * listeners it checks no login state before starting.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    private final UserCenterFragment owner;

    //   region Constructor

    FeedbackClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }
    //   endregion

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), FeedbackActivity.class);
        owner.startActivity(intent);
    }

}
