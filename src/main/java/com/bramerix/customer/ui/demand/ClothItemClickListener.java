/*
 * Opens the cloth detail screen for a tapped grid cell, passing the adapter's ClothDetail and a
 * thumbnail size of 300 as extras. Taps on positions where the adapter returns null start nothing.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ClothDetailActivity;

class ClothItemClickListener implements AdapterView.OnItemClickListener {
    final ShopClothFragment owner;

    ClothItemClickListener(ShopClothFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClothDetail cloth = (ClothDetail) parent.getAdapter().getItem(position);
        if (cloth != null) {
            Intent intent = new Intent(owner.getActivity(), ClothDetailActivity.class);
            intent.putExtra("goods_data", cloth);
            intent.putExtra("goods_thumb_size", 300);
            owner.startActivity(intent);
        }
    }
}
