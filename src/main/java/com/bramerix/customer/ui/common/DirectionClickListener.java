/*
 * Directions button handler on the map screen that launches driving directions in the external map
 * app, from the stored device location to the activity's target coordinates, and opens the
 * download prompt when no installed app handles the intent.
 */
package com.bramerix.customer.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import java.net.URISyntaxException;

class DirectionClickListener implements View.OnClickListener {

	final MapActivity activity;

	DirectionClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		double latitude = activity.preferenceStore.getLatitude();
		double longitude = activity.preferenceStore.getLongitude();
		// A stored coordinate of exactly 0 is treated as no known location, so nothing is
		// launched.
		if (latitude == 0.00 || longitude == 0.00) {
			return;
		}
		try {
			// Intent.getIntent parses an intent: URI whose scheme and package parts pick the
			// external app, and throws URISyntaxException on a malformed string.
			Intent intent = Intent.getIntent("intent://map/direction?origin=" + latitude + "," + longitude + "&destination=" + activity.latitude + "," + activity.longitude + "&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			activity.startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			activity.showMarketDialog();
		}
	}

}
