/*
 * Click handler that hands the tapped view and its stored ClothDetail to NewestClothView's
 * itemClickListener, which must already be set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class NewestClothItemClickListener implements View.OnClickListener {

    final NewestClothView view;
    final ClothDetail detail;

    NewestClothItemClickListener(NewestClothView view, ClothDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        view.itemClickListener.onItemClick(v, detail);
    }
}
