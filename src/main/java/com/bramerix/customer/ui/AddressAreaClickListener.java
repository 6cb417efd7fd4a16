/*
 * Forwards a click on whatever view it is attached to into the receiver form activity's
 * openAddressSelector, without looking at which view was clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

/**
 * The area row opens the province/city/district selector.
 */
class AddressAreaClickListener implements View.OnClickListener {
	final AddOrEditReceiverActivity activity;

	AddressAreaClickListener(AddOrEditReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddressSelector();
	}
}
