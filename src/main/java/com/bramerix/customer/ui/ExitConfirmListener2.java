/*
 * Dialog button handler that dismisses its dialog and then calls closeActivity on the stored
 * FindGoodsActivity.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class ExitConfirmListener2 implements DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    ExitConfirmListener2(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeActivity();
    }
}
