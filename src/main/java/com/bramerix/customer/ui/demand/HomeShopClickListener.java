/*
 * Opens ShopHomeActivity when a user avatar is clicked, passing the clicked User as "extra_data";
 * a null user makes the click do nothing, so no screen opens without a user.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ShopHomeActivity;
import com.bramerix.customer.views.UserAvatarClickCallback;

class HomeShopClickListener implements UserAvatarClickCallback {
  final HomeFragment owner;

  HomeShopClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAvatarClick(View view, User item) {
    if (item != null) {
      Intent intent = new Intent(owner.getActivity(), ShopHomeActivity.class);
      intent.putExtra("extra_data", item);
      owner.startActivity(intent);
    }
  }
}
