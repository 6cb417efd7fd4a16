/*
 * Handles taps on the shop header's image-search view by asking ShopHomeFragment to show its
 * photo-source chooser.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ImageSearchClickListener2 implements View.OnClickListener {
    final ShopHomeFragment fragment;

    ImageSearchClickListener2(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showImageSearchChooser();
    }
}
