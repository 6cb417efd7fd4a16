/*
 * Opens the product page for a tapped cloth in the collection grid, or an error screen when that
 * cloth's status is negative.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

class ClothItemClickListener2 implements AdapterView.OnItemClickListener {
    final ClothCollectionFragment fragment;

    ClothItemClickListener2(ClothCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the grid's own adapter at the tapped position; a null item leads
        // to no action.
        ClothDetail clothDetail = (ClothDetail) parent.getAdapter().getItem(position);
        if (clothDetail != null) {
            // A negative status, such as -1, sends the user to ErrorActivity with error_type 0
            // instead of the product page.
            if (clothDetail.status < 0) {
                Intent intent = new Intent(fragment.getActivity(), ErrorActivity.class);
                intent.putExtra("error_type", 0);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
                // The whole ClothDetail goes in as extra_data, so it has to be a type that
                // Intent.putExtra accepts.
                intent.putExtra("extra_data", clothDetail);
                fragment.startActivity(intent);
            }
        }
    }
}
