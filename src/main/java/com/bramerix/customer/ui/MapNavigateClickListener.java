package com.bramerix.customer.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import java.net.URISyntaxException;

class MapNavigateClickListener implements View.OnClickListener {

    final MapActivity activity;

    MapNavigateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        double destLatitude = activity.session.getLatitude();
        double destLongitude = activity.session.getLongitude();
        // A latitude or longitude of exactly 0 counts as unset, and the click then does nothing.
        if (destLatitude != 0 && destLongitude != 0) {
            try {
                // The origin is the user's position from the session and the destination is the
                // marked place. ActivityNotFoundException means no app handles the intent, so the
                // download dialog is offered.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "origin=" + destLatitude + "," + destLongitude +
                        "&destination=" + activity.latitude + "," + activity.longitude +
                        "&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                // Need to download baidu map
                activity.showDownloadDialog();
            }
        }
    }
}
