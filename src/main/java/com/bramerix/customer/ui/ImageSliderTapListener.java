/*
 * Tap handler for slider pages that closes the slider by finishing the activity reached through
 * the adapter.
 */
package com.bramerix.customer.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.view.View;

class ImageSliderTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImageSliderAdapter adapter;

    ImageSliderTapListener(ImageSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
