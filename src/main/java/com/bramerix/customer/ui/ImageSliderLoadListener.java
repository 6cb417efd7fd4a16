package com.bramerix.customer.ui;

import a.a.a.a.d;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.c.a.b.a.b;
import com.c.a.b.f.a_2;

/**
 * Switches between image, progress bar and failure view as a load proceeds.
 */
class ImageSliderLoadListener implements a_2 {

    final ImageSliderAdapter adapter;
    final ProgressBar progressBar;
    final View failedView;
    final d attacher;

    ImageSliderLoadListener(ImageSliderAdapter adapter, ProgressBar progressBar, View failedView, d attacher) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.failedView = failedView;
        this.attacher = attacher;
    }

    @Override
    public void a(String url, View view) {
        // Hides the image while loading, so a reused view does not show its old bitmap.
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String s, View view, b reason) {
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String url, View view, Bitmap bitmap) {
        view.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Runs only after the bitmap has arrived and the image is visible.
        attacher.j();
    }

    @Override
    public void b(String s, View view) {
    }
}
