/*
 * On click, calls the owning ShareDialog's shareToQQ and then dismisses the dialog it was given.
 */
package com.bramerix.customer.views;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final ShareDialog owner;
    final Dialog dialog;

    DialogCancelListener(ShareDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.shareToQQ();
        // Dismissal happens after the share call returns, so the dialog is still showing while
        // that call runs.
        dialog.dismiss();
    }
}
