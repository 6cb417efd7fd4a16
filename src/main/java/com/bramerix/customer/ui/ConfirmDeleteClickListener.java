package com.bramerix.customer.ui;

import android.content.DialogInterface;

/**
 * The confirm button of the delete dialog deletes the receiver.
 */
class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	final AddOrEditReceiverActivity activity;

	ConfirmDeleteClickListener(AddOrEditReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteAddress();
	}
}
