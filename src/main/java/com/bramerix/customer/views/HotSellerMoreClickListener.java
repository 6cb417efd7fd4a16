/*
 * Click handler that, when the view has an item listener, hands it the view's current sellers list
 * through onDataLoaded.
 */
package com.bramerix.customer.views;

import android.view.View;

class HotSellerMoreClickListener implements View.OnClickListener {

    final HotSellerView view;

    HotSellerMoreClickListener(HotSellerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onDataLoaded(view.sellers);
        }
    }
}
