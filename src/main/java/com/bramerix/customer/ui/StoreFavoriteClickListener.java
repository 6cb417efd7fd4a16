/*
 * Toggles the store's favorite state for a logged-in user; otherwise it opens the login screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class StoreFavoriteClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreFavoriteClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.preferenceStore.isLogin()) {
            // A positive myFavorites count means the store is already collected, so the click
            // cancels it. Zero or less means the click collects it.
            if (activity.store.myFavorites > 0) {
                activity.cancelCollect();
            } else {
                activity.collectStore();
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
