package com.bramerix.customer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the app store page of the Baidu map app from the "download" button of MapActivity's dialog.
 */
class MarketInstallClickListener implements DialogInterface.OnClickListener {

	final MapActivity activity;

	MarketInstallClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=com.baidu.BaiduMap"));
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else { // no app store available to handle the intent
			Toast.makeText(activity.getApplicationContext(), "未找到应用市场",
				Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

}
