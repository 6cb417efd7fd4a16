/*
 * Click handler that carries one ClothDetail from HotClothView2. On click it hands the tapped view
 * and that detail to the view's itemClickListener, skipping the call when none is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class HotClothItemClickListener implements View.OnClickListener {

    final HotClothView2 view;
    final ClothDetail detail;

    HotClothItemClickListener(HotClothView2 view, ClothDetail detail) {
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
