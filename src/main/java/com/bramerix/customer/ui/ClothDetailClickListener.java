/*
 * Click listener that calls shareCloth on its ClothDetailActivity on every click.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ClothDetailClickListener implements View.OnClickListener {

	final ClothDetailActivity activity;

	ClothDetailClickListener(ClothDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareCloth();
	}
}
