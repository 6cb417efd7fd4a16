package com.bramerix.customer.ui;

import android.content.DialogInterface;

/**
 * The cancel button of the delete dialog only closes the dialog.
 */
class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final AddOrEditReceiverActivity activity;

	CancelDeleteClickListener(AddOrEditReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
