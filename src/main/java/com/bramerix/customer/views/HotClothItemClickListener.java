package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

/**
 * Forwards the hot cloth detail bound at creation, and does nothing while itemClickListener is
 * null.
 */
class HotClothItemClickListener implements View.OnClickListener {

    final HotClothHost view;
    final ClothDetail detail;

    HotClothItemClickListener(HotClothHost view, ClothDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (view.getItemClickListener() != null) {
            view.getItemClickListener().onItemClick(v, detail);
        }
    }
}
