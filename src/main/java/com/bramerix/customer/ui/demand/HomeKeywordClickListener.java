/*
 * Opens a banner item in WebActivity: the item string itself is passed unchanged as "web_url",
 * together with a fixed "web_title"; the position and the view are not used.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.views.BannerItemClickListener;

class HomeKeywordClickListener implements BannerItemClickListener {
  final HomeFragment owner;

  HomeKeywordClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(View view, int position, String item) {
    Intent intent = new Intent(owner.getActivity(), WebActivity.class);
    intent.putExtra("web_url", item);
    intent.putExtra("web_title", "布艺通");
    owner.startActivity(intent);
  }
}
