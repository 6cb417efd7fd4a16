package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

/**
 * The search button in the list header opens the seller search.
 */
class ShopSearchHeaderListener implements View.OnClickListener {
    final ShopRecommendActivity activity;

    ShopSearchHeaderListener(ShopRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getActivityContext(), ShopSearchActivity.class));
    }
}
