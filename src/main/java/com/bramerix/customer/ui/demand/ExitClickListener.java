/*
 * Dismisses the forced-update dialog and finishes the settings fragment's activity when its exit
 * button is pressed.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final SystemSettingFragment owner;


    ExitClickListener(SystemSettingFragment systemSettingFragment) {
        this.owner = systemSettingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.getActivity().finish();
    }
}
