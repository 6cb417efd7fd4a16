/*
 * Opens the full-screen image slider for a cloth detail. It hands the slider a list holding only
 * the detail's image URL, after passing that URL through ImageUrlUtils.resolveUrl.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.util.ArrayList;

class ClothDetailImageClickListener implements View.OnClickListener {

    final ClothDetailActivity activity;
    final ClothDetail detail;

    ClothDetailImageClickListener(ClothDetailActivity activity, ClothDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.getActivityContext(), ImageSliderActivity.class);
        // The slider receives its images as a list, so the single image is wrapped in an
        // ArrayList, the type putStringArrayListExtra requires.
        ArrayList<String> images = new ArrayList<String>();
        images.add(ImageUrlUtils.resolveUrl(detail.imgUrl));
        intent.putStringArrayListExtra("image_array", images);
        activity.startActivity(intent);

    }

}
