/*
 * Opens ProductDetailActivity for the tapped search result, passing the ClothDetail item in the
 * extra_data extra.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be ClothDetail, or the cast fails.
        ClothDetail item = (ClothDetail) parent.getAdapter().getItem(position);

        // A null item opens nothing.
        if (item != null) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("extra_data", item);
            activity.startActivity(intent);
        }
    }
}
