/*
 * Loading callbacks for one slider page that keep three views in step: the image, a progress bar
 * and a failure view. A load moves from started to either failed or complete, and each step sets
 * all the visibilities it needs. On success the zoom attacher is refreshed so it works on the new
 * bitmap.
 */
package com.bramerix.customer.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSliderLoadListener implements ImageLoadingListener {

    final ImageSliderAdapter adapter;
    final ProgressBar progressBar;
    final View failedView;
    final PhotoViewAttacher attacher;

    ImageSliderLoadListener(ImageSliderAdapter adapter, ProgressBar progressBar, View failedView, PhotoViewAttacher attacher) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.failedView = failedView;
        this.attacher = attacher;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        // The view passed in is the image view being loaded. It stays hidden until the load
        // completes.
        view.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason reason) {
        // On failure only the failure view is left visible.
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        view.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // update makes the attacher recompute its zoom state for the drawable that just arrived.
        attacher.update();
    }

    /**
     * A cancelled load changes nothing, so the progress bar stays visible.
     */
    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
