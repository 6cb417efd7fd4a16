/*
 * Click handler that only asks FindGoodsActivity to show its delete dialog.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final FindGoodsActivity activity;

    ReloadClickListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
