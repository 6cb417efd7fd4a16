/*
 * Click handler that carries one ClothDetail from HorizontalView. On click it passes the tapped
 * view and that detail to the view's itemClickListener, and does nothing if none is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;

class HorizontalClickListener implements View.OnClickListener {

    final HorizontalView view;
    final ClothDetail detail;

    HorizontalClickListener(HorizontalView view, ClothDetail detail) {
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
