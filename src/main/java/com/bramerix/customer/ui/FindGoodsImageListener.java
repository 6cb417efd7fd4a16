/*
 * Handles taps on the goods image strip. A tap on the plain item opens the image picker dialog,
 * and a tap on a tagged image opens a full-screen viewer over the whole image list.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.ImageViewerActivity;
import com.bramerix.customer.views.MultiImageListener;

class FindGoodsImageListener implements MultiImageListener {
    final FindGoodsActivity activity;

    FindGoodsImageListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        activity.showImagePickerDialog();
    }

    @Override
    public void onItemClickWithTag(View v, String tag) {
        // The tag is looked up in the view's own list, so for images [a, b, c] and tag b the
        // viewer opens at position 1, while a tag that is not in the list gives -1.
        int position = activity.imageView.getData().indexOf(tag);
        Intent intent = new Intent(activity.getActivityContext(), ImageViewerActivity.class);
        intent.putExtra("image_position", position);
        intent.putStringArrayListExtra("image_array", activity.imageView.getData());
        // Request code 4 identifies this launch when its result returns to the activity.
        activity.startActivityForResult(intent, 4);
    }
}
