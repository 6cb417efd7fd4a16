package com.bramerix.customer.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the zoomable image closes the screen.
 */
class ZoomImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ZoomImageActivity activity;

    ZoomImageTapListener(ZoomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
