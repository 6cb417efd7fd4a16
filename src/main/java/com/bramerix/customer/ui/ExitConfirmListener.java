/*
 * Dialog button handler that dismisses the dialog first and then asks FindGoodsActivity to close
 * itself through closeActivity.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    ExitConfirmListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeActivity();
    }
}
