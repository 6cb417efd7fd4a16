package com.bramerix.customer.ui.demand;

import android.view.View;

class ZoomImageClickListener implements View.OnClickListener {

  final ZoomImageFragment owner;

  ZoomImageClickListener(ZoomImageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // A tap on the wrapper calls getActivity().finish() only when "extra_tap_click" is true.
    if (owner.isTapClickEnabled()) {
      owner.getActivity().finish();
    }
  }
}
