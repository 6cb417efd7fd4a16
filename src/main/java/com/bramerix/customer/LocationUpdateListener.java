/*
 * Callback for the Baidu location client that copies each fix into the App's preference store as
 * latitude, longitude and a province-plus-city address.
 */
package com.bramerix.customer;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationUpdateListener implements BDLocationListener {

  final App app;

  LocationUpdateListener(App app) {
    this.app = app;
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    if (location != null) {
      //Receive Location
      double latitude = location.getLatitude();
      app.locationStore.saveLatitude(latitude);
      double longitude = location.getLongitude();
      app.locationStore.saveLongitude(longitude);
      // If both parts are empty or null, an empty address is stored; otherwise a null part counts
      // as empty, so province "P" with city null stores "P".
      if (TextUtils.isEmpty(location.getProvince()) && TextUtils.isEmpty(location.getCity())) {
        app.locationStore.saveLocalAddress("");
      } else {
        String province = location.getProvince() == null ? "" : location.getProvince();
        String city = location.getCity() == null ? "" : location.getCity();
        app.locationStore.saveLocalAddress(province + city);
      }
    }
  }
}
