/*
 * Dialog button handler that only dismisses the dialog; the activity it holds is not touched.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

class MapDialogDismissListener implements DialogInterface.OnClickListener {

    final MapActivity activity;

    MapDialogDismissListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
