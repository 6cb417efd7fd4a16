/*
 * Click handler for HotClothView2's more control; it calls onMoreClick on the view's item listener
 * when one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class HotClothMoreClickListener implements View.OnClickListener {

    final HotClothView2 view;

    HotClothMoreClickListener(HotClothView2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onMoreClick();
        }
    }
}
