/*
 * Opens the demand at a tapped position of HomeFragment's newest-demand list, choosing between an
 * error screen and the detail screen by the item's status.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;
import com.bramerix.customer.views.IntItemListener;

class HomeDemandItemClickListener implements IntItemListener {
  final HomeFragment owner;

  HomeDemandItemClickListener(HomeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(View view, int item) {
    // The position indexes newestDemand's data directly and the element is cast to RequestCloth; a
    // null entry makes the click do nothing.
    RequestCloth userOrder = (RequestCloth) owner.newestDemand.getData().get(item);
    if (userOrder != null) {
      // Any negative status, e.g. -1, opens ErrorActivity with error_type 1; zero or above passes
      // the whole RequestCloth to DemandDetailActivity as "needs_data".
      if (userOrder.status < 0) {
        Intent intent = new Intent(owner.getActivity(), ErrorActivity.class);
        intent.putExtra("error_type", 1);
        owner.startActivity(intent);
      } else {
        Intent intent = new Intent(owner.getActivity(), DemandDetailActivity.class);
        intent.putExtra("needs_data", userOrder);
        owner.startActivity(intent);
      }
    }
  }
}
