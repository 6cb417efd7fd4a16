/*
 * Opens the product detail screen for a tapped recommendation, passing the item under extra_data.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;

/**
 * Product item click listener
 */
class ClothRecommendItemClickListener implements AdapterView.OnItemClickListener {

    final ClothRecommendActivity activity;

    ClothRecommendItemClickListener(ClothRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter to hold ClothDetail items. A null item at that position is
        // skipped.
        ClothDetail item = (ClothDetail) parent.getAdapter().getItem(position);
        if (item != null) {

            Intent intent = new Intent(activity.getActivityContext(), ProductDetailActivity.class);
            intent.putExtra("extra_data", item);
            activity.startActivity(intent);

        }
    }

}
