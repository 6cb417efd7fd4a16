/*
 * Routes a tap on a demand row to one of three screens based on the tapped item's status, and
 * starts each screen from the owning fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.DemandDeleteActivity;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

class DemandItemClickListener implements AdapterView.OnItemClickListener {
  final DemandListFragment fragment;

  DemandItemClickListener(DemandListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    RequestCloth cloth = (RequestCloth) parent.getAdapter().getItem(position);
    if (cloth != null) {
      // Status -2, the value filterDeleted drops, opens the delete screen with only the id. Any
      // other negative status opens the error screen. Zero or above passes the whole item to the
      // detail screen. A null item is ignored.
      if (cloth.status == -2) {
        Intent intent = new Intent(fragment.getActivity(), DemandDeleteActivity.class);
        intent.putExtra("extra_id", cloth.id);
        fragment.startActivity(intent);
      } else if (cloth.status < 0) {
        Intent intent = new Intent(fragment.getActivity(), ErrorActivity.class);
        intent.putExtra("error_type", 1);
        fragment.startActivity(intent);
      } else {
        Intent intent = new Intent(fragment.getActivity(), DemandDetailActivity.class);
        intent.putExtra("needs_data", cloth);
        fragment.startActivity(intent);
      }
    }
  }
}
