/*
 * Opens the commodity detail screen for a tapped grid item, reading the commodity stored as the
 * row view's tag.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.Commodity;

/**
 * Opens the detail of the tapped flower; header and footer rows carry no commodity.
 */
class FlowerItemClickListener implements AdapterView.OnItemClickListener {
    final FlowerAreaActivity activity;

    FlowerItemClickListener(FlowerAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // instanceof is false for a null tag, so rows without a Commodity tag do nothing.
        if (view.getTag() instanceof Commodity) {
            Intent intent = new Intent(activity.getActivityContext(), CommodityDetailActivity.class);
            intent.putExtra("extra_data", (Commodity) view.getTag());
            activity.startActivity(intent);
        }
    }
}
