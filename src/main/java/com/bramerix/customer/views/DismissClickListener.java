/*
 * Click handler that closes the dialog it was built with; ShareDialog binds it to the popup's
 * close button.
 */
package com.bramerix.customer.views;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ShareDialog share;
    final Dialog dialog;

    DismissClickListener(ShareDialog share, Dialog dialog) {
        this.share = share;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
