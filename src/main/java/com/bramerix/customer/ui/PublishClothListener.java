/*
 * Starts the find-goods publishing screen for a result, so AllDemandActivity is called back when
 * the user returns from it.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class PublishClothListener implements View.OnClickListener {
    final AllDemandActivity activity;

    PublishClothListener(AllDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindGoodsActivity.class);
        // Request code 1, as for PublishOtherListener; AllDemandActivity.onActivityResult reads it.
        activity.startActivityForResult(intent, 1);
    }
}
