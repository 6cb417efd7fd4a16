/*
 * Dialog button listener bound to a UserInfoFragment; its click handler runs no code, so pressing
 * this button triggers nothing in the fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UserInfoFragment fragment;

    CancelDialogListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
