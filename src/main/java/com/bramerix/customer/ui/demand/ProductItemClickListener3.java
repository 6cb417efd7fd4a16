/*
 * Opens the product detail screen for a tapped item in ShopHomeFragment's goods grid, passing the
 * tapped ClothDetail under the extra_data key.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;

class ProductItemClickListener3 implements AdapterView.OnItemClickListener {
    final ShopHomeFragment fragment;

    ProductItemClickListener3(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the grid's own adapter at the position the grid reports. A null
        // item opens nothing.
        ClothDetail cloth = (ClothDetail) parent.getAdapter().getItem(position);
        if (cloth != null) {
            Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
            intent.putExtra("extra_data", cloth);
            fragment.startActivity(intent);
        }
    }
}
