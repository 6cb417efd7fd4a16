/*
 * Opens DemandListActivity with extra_type 0 on click, with no login check;
 * HomeDemandClickListener opens the same screen with extra_type 1, and only for logged-in users.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.DemandListActivity;

class HomeDemandListClickListener implements View.OnClickListener {
  final HomeFragment owner;

  HomeDemandListClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), DemandListActivity.class);
    intent.putExtra("extra_type", 0);
    owner.startActivity(intent);
  }
}
