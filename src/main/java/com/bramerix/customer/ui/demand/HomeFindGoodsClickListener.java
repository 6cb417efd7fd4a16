/*
 * Opens FindGoodsActivity on click, with "extra_ref" set to the string "HomeFragment"; the value
 * comes from the class's simple name rather than a literal, so renaming the class changes what is
 * sent.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.FindGoodsActivity;

class HomeFindGoodsClickListener implements View.OnClickListener {
  final HomeFragment owner;

  HomeFindGoodsClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(owner.getActivity(), FindGoodsActivity.class);
    intent.putExtra("extra_ref", HomeFragment.class.getSimpleName());
    owner.startActivity(intent);
  }
}
