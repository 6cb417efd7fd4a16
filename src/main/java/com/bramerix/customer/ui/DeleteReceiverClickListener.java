package com.bramerix.customer.ui;

import android.view.View;

/**
 * Asks for confirmation before the receiver is deleted.
 */
class DeleteReceiverClickListener implements View.OnClickListener {
	final AddOrEditReceiverActivity activity;

	DeleteReceiverClickListener(AddOrEditReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
