/*
 * Opens PromotionActivity for a tapped row of HomeFragment's list, copying the row's fields into
 * the intent.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.HomeList;
import com.bramerix.customer.ui.PromotionActivity;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {
  final HomeFragment owner;

  HomeListItemClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  //首页ListView的点击事件
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item is taken from the view's own adapter by position; a null item leaves the click
    // without effect.
    HomeList homeList = (HomeList) parent.getAdapter().getItem(position);
    if (homeList != null) {
      Intent intent = new Intent(owner.getActivity(), PromotionActivity.class);
      // h1 becomes the title, name the pattern, link the url, and tagArray the parcelable list of
      // tag filters.
      intent.putExtra("extra_title", homeList.h1);
      intent.putExtra("extra_pattern", homeList.name);
      intent.putExtra("extra_url", homeList.link);
      intent.putParcelableArrayListExtra("extra_tag_filters", homeList.tagArray);
      owner.startActivity(intent);
    }
  }
}
