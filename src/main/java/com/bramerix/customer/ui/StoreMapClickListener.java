/*
 * Opens the map screen at the store's coordinates. store.x is sent as latitude and store.y as
 * longitude.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.MapActivity;

class StoreMapClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreMapClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapActivity.class);
        double storeLatitude = activity.store.x;
        double storeLongitude = activity.store.y;
        // A store with both values at 0 is treated as having no location, and a fixed coordinate
        // pair is used instead.
        if (storeLatitude == 0 && storeLongitude == 0) {
            storeLatitude = 23.095052;
            storeLongitude = 113.303045;
        }
        intent.putExtra("latitude", storeLatitude);
        intent.putExtra("longitude", storeLongitude);
        activity.startActivity(intent);
    }
}
