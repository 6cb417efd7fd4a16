/*
 * Opens the find-goods screen from the demand list with no data attached, and expects a result
 * under request code 1.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class OpenFindGoodsClickListener implements View.OnClickListener {
    final DemandListActivity activity;

    OpenFindGoodsClickListener(DemandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindGoodsActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
