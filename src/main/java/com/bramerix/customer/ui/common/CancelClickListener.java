/*
 * Negative-button handler for the map screen's download prompt; clicking it only dismisses the
 * dialog.
 */
package com.bramerix.customer.ui.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final MapActivity activity;	

	CancelClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
