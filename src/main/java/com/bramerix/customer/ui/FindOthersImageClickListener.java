/*
 * Handles taps on the image strip. A plain item tap calls showImagePicker, while a tagged tap
 * opens the full-screen viewer on that image, passing the complete list.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.ImageViewerActivity;
import com.bramerix.customer.views.MultiImageListener;

class FindOthersImageClickListener implements MultiImageListener {
    final FindOthersActivity activity;

    FindOthersImageClickListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        activity.showImagePicker();
    }

    @Override
    public void onItemClickWithTag(View v, String tag) {
        // The position is the tag's index in imagesView's list, so tag c in [a, b, c] opens at 2,
        // and an absent tag gives -1.
        int position = activity.imagesView.getData().indexOf(tag);
        Intent intent = new Intent(activity.getActivityContext(), ImageViewerActivity.class);
        intent.putExtra("image_position", position);
        intent.putStringArrayListExtra("image_array", activity.imagesView.getData());
        // Request code 4 identifies the viewer's result.
        activity.startActivityForResult(intent, 4);
    }
}
