/*
 * Click handler for one RecommendGridView cell; when the grid has an itemClickListener, it reports
 * the cell position, the grid and its full details list.
 */
package com.bramerix.customer.views;

import android.view.View;

class RecommendGridClickListener implements View.OnClickListener {

    final RecommendGridView view;
    final int position;

    RecommendGridClickListener(RecommendGridView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(position, view, view.data);
        }
    }
}
