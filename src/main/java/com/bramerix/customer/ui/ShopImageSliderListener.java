/*
 * Opens ImageSliderActivity at the tapped position over the full list of image URLs the caller
 * supplies.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.views.ShopImageListener;

import java.util.ArrayList;

class ShopImageSliderListener implements ShopImageListener {
    final ShopInfoActivity activity;

    ShopImageSliderListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, ArrayList<String> urls) {
        Intent intent = new Intent(activity.getActivityContext(), ImageSliderActivity.class);
        // position indexes into urls; for example, tapping the third image passes 2 with the whole
        // list, so the slider can move to the others.
        intent.putExtra("image_position", position);
        intent.putStringArrayListExtra("image_array", urls);
        activity.startActivity(intent);
    }
}
