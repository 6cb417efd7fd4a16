/*
 * Click handler that carries one ClothDetail from HorizontalSimilarView. On click it passes the
 * tapped view and that detail to the view's onItemClickListener, doing nothing if none is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class SimilarClickListener implements View.OnClickListener {

    final HorizontalSimilarView view;
    final ClothDetail detail;

    SimilarClickListener(HorizontalSimilarView view, ClothDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (view.onItemClickListener != null) {
            view.onItemClickListener.onItemClick(v, detail);
        }
    }
}
