/*
 * Dialog button handler that only dismisses the dialog; the activity reference it holds plays no
 * part in the click.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class FindGoodsDismissListener implements DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    FindGoodsDismissListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
