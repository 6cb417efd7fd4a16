package com.bramerix.customer.ui.demand;

import android.view.View;

import a.a.a.a.k;

class ZoomImageTapListener implements k {
  final ZoomImageFragment owner;

  ZoomImageTapListener(ZoomImageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(View view, float x, float y) {
    // Same rule for taps on the zoomable image: it closes only when "extra_tap_click" is true.
    if (owner.hideStatusViews()) {
      owner.c().finish();
    }
  }


}
