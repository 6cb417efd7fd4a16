/*
 * Handles clicks on related cloth items by opening a new detail page for the tapped item, which is
 * passed under goods_data. A null item is ignored, so the click then does nothing.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.views.ClothDetailListener;

class ClothDetailOpenListener implements ClothDetailListener {

    final ClothDetailActivity activity;

    ClothDetailOpenListener(ClothDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, ClothDetail item) {

        if (item != null) {

            Intent intent = new Intent(activity, ClothDetailActivity.class);
            intent.putExtra("goods_data", item);
            activity.startActivity(intent);

        }

    }

}
