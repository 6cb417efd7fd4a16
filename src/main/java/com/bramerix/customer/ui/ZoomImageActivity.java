/*
 * Full-screen zoomable viewer for a single image. It hides the action bar, attaches a
 * PhotoViewAttacher whose tap listener is a ZoomImageTapListener, and loads the URL from the "url"
 * intent extra into the image view. A ZoomImageLoadingListener receives the progress bar, failure
 * view and attacher for the load.
 */
package com.bramerix.customer.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.EventActivity;

public class ZoomImageActivity extends EventActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBarHelper().hide();

        setContentView(R.layout.activity_zoom_image);

        ImageView imageView = (ImageView) findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
        final View failedView = findViewById(R.id.failed);

        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new ZoomImageTapListener(this));

        // The URL is used exactly as given, with no base URL added.
        String url = getIntent().getStringExtra("url");

        // A missing or empty extra starts no load, so the views keep their layout defaults.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, new ZoomImageLoadingListener(this, progressBar, failedView, attacher));
        }
    }
}
