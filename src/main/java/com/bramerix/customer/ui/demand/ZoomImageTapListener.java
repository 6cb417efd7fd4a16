/*
 * A tap on the zoomable image finishes the host activity only when "extra_tap_click" is true;
 * otherwise the tap is ignored.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ZoomImageTapListener implements PhotoViewAttacher.OnViewTapListener {
  final ZoomImageFragment owner;

  ZoomImageTapListener(ZoomImageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onViewTap(View view, float x, float y) {
    if (owner.isTapClickEnabled()) {
      owner.getActivity().finish();
    }
  }


}
