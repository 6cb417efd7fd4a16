/*
 * Opens ProductDetailActivity for a tapped grid cell and passes the ClothDetail from the adapter
 * at that position as extra_data. If the adapter returns null for the position, nothing opens.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;

class ShopProductItemClickListener implements AdapterView.OnItemClickListener {

    private final ShopProductSearchFragment owner;

    ShopProductItemClickListener(ShopProductSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClothDetail clothDetail = (ClothDetail) parent.getAdapter().getItem(position);
        if (clothDetail != null) {
            Intent intent = new Intent(owner.getActivity(), ProductDetailActivity.class);
            intent.putExtra("extra_data", clothDetail);
            owner.startActivity(intent);
        }
    }
}
