/*
 * Opens the clothing detail screen for the tapped store item, passing the item and a thumbnail
 * size.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final StoreDetailActivity activity;

    StoreItemClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) != null) {
            // The cast requires the adapter's items to be ClothDetail. putExtra also requires that
            // type to be Serializable or Parcelable.
            ClothDetail clothData = (ClothDetail) parent.getAdapter().getItem(position);
            if (clothData != null) {
                Intent intent = new Intent(activity, ClothDetailActivity.class);
                intent.putExtra("goods_data", clothData);
                // The fixed size of 300 is passed under "goods_thumb_size".
                intent.putExtra("goods_thumb_size", 300);
                activity.startActivity(intent);
            }
        }
    }
}
