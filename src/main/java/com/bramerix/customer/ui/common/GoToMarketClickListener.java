/*
 * Positive-button handler for the map screen's download prompt: it opens the store page for the
 * map app when an installed activity accepts the market: intent, otherwise shows a short toast,
 * and dismisses the dialog in both cases.
 */
package com.bramerix.customer.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class GoToMarketClickListener implements DialogInterface.OnClickListener {
	
	final MapActivity activity;

	GoToMarketClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, 
			Uri.parse("market://details?id=com.baidu.BaiduMap"));
		// resolveActivity returns null when nothing can handle the intent; checking first avoids
		// an ActivityNotFoundException from startActivity.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else { // no app store available to handle the intent
			Toast.makeText(activity.getApplicationContext(), "未找到应用市场", 
				Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

}
