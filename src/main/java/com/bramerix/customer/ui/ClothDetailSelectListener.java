/*
 * Shows an item chosen in the horizontal list on the current detail page by calling refreshDetail
 * instead of starting a new activity; null items are skipped.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.views.HorizontalItemListener;

/**
 * Shows the selected item in the detail page
 */
class ClothDetailSelectListener implements HorizontalItemListener {

    final ClothDetailActivity activity;

    ClothDetailSelectListener(ClothDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, ClothDetail item) {

        if (item != null) {

            activity.refreshDetail(item);

        }

    }

}
