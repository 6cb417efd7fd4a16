/*
 * Opens the shop's single image full screen in ImageSliderActivity, starting at position 0.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.utils.ThrottledClickListener;

import java.util.ArrayList;

class ShopImageClickListener extends ThrottledClickListener {
    final ShopInfoActivity activity;
    final User user;

    ShopImageClickListener(ShopInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onSingleClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), ImageSliderActivity.class);
        intent.putExtra("image_position", 0);
        // The list holds only user.shopUrl, so the slider shows just that image, and position 0 is
        // its only valid index.
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(user.shopUrl);
        intent.putStringArrayListExtra("image_array", urls);
        activity.startActivity(intent);
    }
}
