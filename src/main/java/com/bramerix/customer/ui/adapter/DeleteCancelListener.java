/*
 * Handles the negative button of the delete dialog by only dismissing the dialog; the list and the
 * stored adapter are left untouched.
 */
package com.bramerix.customer.ui.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DemandListAdapter adapter;

    DeleteCancelListener(DemandListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
