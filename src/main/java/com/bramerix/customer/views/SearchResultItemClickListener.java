/*
 * Opens ClothDetailActivity for a tapped search result and passes the chosen ClothDetail under the
 * "goods_data" extra.
 */
package com.bramerix.customer.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ClothDetailActivity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultView owner;

    SearchResultItemClickListener(SearchResultView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from the adapter by position, so it matches whatever list the adapter
        // currently holds.
        ClothDetail item = (ClothDetail) parent.getAdapter().getItem(position);

        // If the adapter gives null for that position, no activity is started.
        if (item != null) {
            // Uses the context taken from the result container when the owner was built.
            Intent intent = new Intent(owner.context, ClothDetailActivity.class);
            intent.putExtra("goods_data", item);
            owner.context.startActivity(intent);
        }

    }
}
