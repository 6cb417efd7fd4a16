/*
 * Opens the image slider at position 0 with a one-image list chosen by the user's type.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.common.ImageSliderActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    
    final User user;

    final IMUserInfoActivity activity;

    ImagePreviewClickListener(IMUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getActivityContext(), ImageSliderActivity.class);
        i.putExtra("image_position", 0);
        ArrayList<String> images = new ArrayList<String>();
        // Type 1 shows shopUrl and type 0 shows headUrl. Any other type sends an empty list, so
        // the slider receives no image.
        if (this.user.type == 1) {
            images.add(this.user.shopUrl);
        } else if (this.user.type == 0) {
            images.add(this.user.headUrl);
        }
        i.putStringArrayListExtra("image_array", images);
        activity.startActivity(i);
    }
}
