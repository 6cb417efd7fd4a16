/*
 * Handles taps on a row's collect button. A signed-out user is sent to LoginActivity. Otherwise
 * the adapter cancels the collect when item.myFavorites is positive, and collects the item when it
 * is not. item must be non-null once the user is signed in.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.LoginActivity;

class FavoriteClickListener implements View.OnClickListener {
    final ClothDetailHolder holder;
    final ClothDetail item;

    FavoriteClickListener(ClothDetailHolder clothDetailHolder, ClothDetail detail) {
        holder = clothDetailHolder;
        item = detail;
    }

    @Override
    public void onClick(View view) {
        if (!holder.adapter.userSession.isLoggedIn()) {
            Intent intent = new Intent(holder.adapter.context, LoginActivity.class);
            holder.adapter.context.startActivity(intent);
        } else if (item.myFavorites > 0) {
            holder.adapter.cancelCollectCloth(item);
        } else {
            holder.adapter.collectCloth(item);
        }
    }
}
