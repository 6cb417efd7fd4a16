/*
 * When the seller area is clicked and the page's user is loaded, it records the shop view through
 * viewShop, then opens the IM user info page with that user under user_data.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the IM user info page
 */
class ClothDetailSellerClickListener implements View.OnClickListener {

    final ClothDetailActivity activity;

    ClothDetailSellerClickListener(ClothDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentUser != null) {
            activity.viewShop();
            Intent intent = new Intent(activity.getActivityContext(), IMUserInfoActivity.class);
            intent.putExtra("user_data", activity.currentUser);
            activity.startActivity(intent);
        }
    }

}
