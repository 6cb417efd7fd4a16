/*
 * Glide target for one slider page. When the full image is ready, it sets the drawable on the
 * page's image view and hides that page's preview layer, which until then shows the thumbnail or
 * the loading drawable. The animation argument is not used.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageSliderTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ImageSliderAdapter adapter;
    final ImageView imageView;
    final View container;

    ImageSliderTarget(ImageSliderAdapter imageSliderAdapter, ImageView imageView, View previewView) {
        this.adapter = imageSliderAdapter;
        this.imageView = imageView;
        this.container = previewView;
    }

    @Override
    public void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable drawable,
                  final com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        imageView.setImageDrawable(drawable);
        container.setVisibility(View.GONE);
    }
}
