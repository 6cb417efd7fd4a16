/*
 * Handles the cancel button of the tag delete confirmation by doing nothing, so no deletion is
 * started.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final TagLongClickListener owner;

    CancelClickListener(TagLongClickListener tagLongClickListener) {
        this.owner = tagLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
