/*
 * Dialog button listener that logs the user out through its UserInfoFragment when the button is
 * pressed.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final UserInfoFragment fragment;

    ConfirmDialogListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.logout();
    }
}
