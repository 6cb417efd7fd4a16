/*
 * Keeps the zoom screen's progress bar, failure view and zoom attacher in step with the image
 * loader's four callbacks for one image. A start hides the failure view, only a failure shows it,
 * and each of the three end states hides the progress bar.
 */
package com.bramerix.customer.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the progress bar while the full image loads, the failed view if it cannot be loaded, and
 * refreshes the zoom attacher once the image is in place.
 */
class ZoomImageLoadingListener implements ImageLoadingListener {
    final ZoomImageActivity activity;
    final ProgressBar progressBar;
    final View failedView;
    final PhotoViewAttacher attacher;

    ZoomImageLoadingListener(ZoomImageActivity activity, ProgressBar progressBar, View failedView,
                             PhotoViewAttacher attacher) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.failedView = failedView;
        this.attacher = attacher;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        // The attacher is updated after the loader has put the bitmap in the view, so its zoom
        // limits and matrix are worked out against the new drawable.
        attacher.update();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancel only hides the progress bar; the failure view is not shown, because nothing
        // failed.
        progressBar.setVisibility(View.GONE);
    }
}
