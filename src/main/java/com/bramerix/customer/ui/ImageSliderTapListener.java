package com.bramerix.customer.ui;

import a.a.a.a.k;

import android.view.View;

/**
 * Any tap on an image finishes the slider activity.
 */
class ImageSliderTapListener implements k {

    final ImageSliderAdapter adapter;

    ImageSliderTapListener(ImageSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float v, float v2) {
        adapter.activity.finish();
    }
}
