/*
 * Click handler that carries one User from HotSellerView. On click it reports the tapped view and
 * that user to the view's itemClickListener, if one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.User;

class HotSellerItemClickListener implements View.OnClickListener {

    final HotSellerView view;
    final User user;

    HotSellerItemClickListener(HotSellerView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(v, user);
        }
    }
}
