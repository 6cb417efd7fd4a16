/*
 * Click handler for one image position in HorizontalShopImageView; it reports the tapped view,
 * that position and the view's full images list to the listener when one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class ShopImageClickListener implements View.OnClickListener {


    final HorizontalShopImageView view;
    final int position;

    ShopImageClickListener(HorizontalShopImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (view.onItemClickListener != null) {
            view.onItemClickListener.onItemClick(v, position, view.images);
        }
    }
}
