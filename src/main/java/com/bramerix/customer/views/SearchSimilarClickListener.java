package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

/**
 * Forwards the detail bound at creation, and does nothing while itemClickListener is null.
 */
class SearchSimilarClickListener implements View.OnClickListener {

    final SearchSimilarHorizontalView view;
    final ClothDetail detail;

    SearchSimilarClickListener(SearchSimilarHorizontalView view, ClothDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(v, detail);
        }
    }
}
