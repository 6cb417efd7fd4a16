package com.bramerix.customer;

import android.text.TextUtils;

import com.baidu.location.h;
import com.baidu.location.l;

class LocationUpdateListener implements l {

  final App app;

  LocationUpdateListener(App app) {
    this.app = app;
  }

  @Override
  public void a(h location) {
    // A null location is ignored and the stored values stay as they were.
    if (location != null) {
      //Receive Location
      double latitude = location.b();
      app.locationStore.saveLatitude(latitude);
      double longitude = location.c();
      app.locationStore.saveLongitude(longitude);
      // Stores an empty address only when both parts are empty; otherwise it joins them with no
      // separator.
      if (TextUtils.isEmpty(location.h()) && TextUtils.isEmpty(location.i())) {
        app.locationStore.saveLocalAddress("");
      } else {
        app.locationStore.saveLocalAddress(location.h() + location.i());
      }
    }
  }
}
