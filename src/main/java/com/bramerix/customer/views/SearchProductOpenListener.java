/*
 * Opens ProductDetailActivity for a tapped search result, starting it from the manager's context
 * with the ClothDetail attached as an extra; a null detail is ignored.
 */
package com.bramerix.customer.views;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;

class SearchProductOpenListener implements SearchClothDetailListener {

    final SearchViewManager manager;

    SearchProductOpenListener(SearchViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(View view, ClothDetail detail) {
        if (detail != null) {
            Intent intent = new Intent(manager.context, ProductDetailActivity.class);
            // The receiving screen must read the detail back under exactly this key.
            intent.putExtra("extra_data", detail);
            manager.context.startActivity(intent);
        }
    }
}
