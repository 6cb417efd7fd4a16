/*
 * Starts image search on click by asking HomeFragment2 to show its camera-or-gallery action sheet.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class HomeImageSearchClickListener implements View.OnClickListener {
  final HomeFragment2 owner;

  HomeImageSearchClickListener(HomeFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.showPhotoSourceDialog();
  }
}
