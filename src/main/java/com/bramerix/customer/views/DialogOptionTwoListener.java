/*
 * On click, calls shareWebpage(2) on the owning ShareDialog, then dismisses the dialog passed in.
 */
package com.bramerix.customer.views;

import android.app.Dialog;
import android.view.View;

class DialogOptionTwoListener implements View.OnClickListener {

    final ShareDialog owner;
    final Dialog dialog;

    DialogOptionTwoListener(ShareDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The argument 2 separates this option from DialogOptionOneListener, which passes 1.
        owner.shareWebpage(2);
        dialog.dismiss();
    }
}
