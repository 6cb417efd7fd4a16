/*
 * Opens ShopListActivity, passing HomeFragment's current shop users as "init_data".
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.ShopListActivity;
import com.bramerix.customer.utils.ListUtils;

class HomeShopListClickListener implements View.OnClickListener {
  final HomeFragment owner;

  HomeShopListClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), ShopListActivity.class);
    // putParcelableArrayListExtra takes an ArrayList, so ListUtils first copies the users into
    // one.
    intent.putParcelableArrayListExtra("init_data", ListUtils.copyToArrayList(owner.shopList.getUsers()));
    owner.startActivity(intent);
  }
}
