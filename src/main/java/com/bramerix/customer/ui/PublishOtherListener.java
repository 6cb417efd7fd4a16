/*
 * Starts the other-items publishing screen for a result. Its request code is the same as the
 * find-goods flow's, so the result handler cannot tell the two apart by code.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class PublishOtherListener implements View.OnClickListener {
    final AllDemandActivity activity;

    PublishOtherListener(AllDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindOthersActivity.class);
        // Same request code 1 as the find-goods screen.
        activity.startActivityForResult(intent, 1);
    }
}
