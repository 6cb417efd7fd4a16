/*
 * On click, calls shareWebpage(1) on the owning ShareDialog, then dismisses the dialog passed in.
 */
package com.bramerix.customer.views;

import android.app.Dialog;
import android.view.View;

class DialogOptionOneListener implements View.OnClickListener {

    final ShareDialog owner;
    final Dialog dialog;

    DialogOptionOneListener(ShareDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The argument 1 separates this option from DialogOptionTwoListener, which passes 2.
        owner.shareWebpage(1);
        dialog.dismiss();
    }
}
