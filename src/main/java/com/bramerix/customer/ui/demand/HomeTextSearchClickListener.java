/*
 * Opens GlobalSearchActivity with no extras when HomeFragment2's text search view is clicked;
 * image search goes through a separate listener and action sheet.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.GlobalSearchActivity;

class HomeTextSearchClickListener implements View.OnClickListener {
  final HomeFragment2 owner;

  HomeTextSearchClickListener(HomeFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), GlobalSearchActivity.class);
    owner.startActivity(intent);
  }
}
