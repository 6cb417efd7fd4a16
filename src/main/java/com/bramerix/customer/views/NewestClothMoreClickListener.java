/*
 * Click handler for NewestClothView's more control; it calls onMoreClick on the view's item
 * listener only when one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class NewestClothMoreClickListener implements View.OnClickListener {

    final NewestClothView view;

    NewestClothMoreClickListener(NewestClothView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onMoreClick();
        }
    }
}
