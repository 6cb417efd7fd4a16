/*
 * Opens DemandSearchEntryActivity, with no extras, when the view this listener is attached to is
 * clicked; the click arrives through ThrottledClickListener's onSingleClick hook instead of a
 * plain onClick override.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.DemandSearchEntryActivity;
import com.bramerix.customer.utils.ThrottledClickListener;

class DemandSearchEntryListener extends ThrottledClickListener {
  final AllDemandFragment owner;

  DemandSearchEntryListener(AllDemandFragment owner) {
    this.owner = owner;
  }

  @Override
  protected void onSingleClick(View v) {
    Intent intent = new Intent(owner.getActivity(), DemandSearchEntryActivity.class);
    owner.startActivity(intent);
  }
}
