/*
 * Opens FindOthersActivity for a result with request code 1. FindGoodsClickListener2 uses the same
 * code, so the replies from the two screens can't be told apart by code alone.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class FindOthersClickListener implements View.OnClickListener {
    final MyDemandActivity activity;

    FindOthersClickListener(MyDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindOthersActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
