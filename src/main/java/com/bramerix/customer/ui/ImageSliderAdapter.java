package com.bramerix.customer.ui;

import a.a.a.a.d;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.b;
import com.c.a.b.g_2;
import com.bramerix.customer.R;
import com.bramerix.customer.util.UrlUtils;

import java.util.ArrayList;

class ImageSliderAdapter extends b {

    final ImageSliderActivity activity;

    private ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * Keeps the given list itself, not a copy. A null list gives a count of 0.
     */
    public ImageSliderAdapter(ImageSliderActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int a() {
        return imageUrls !=null ? imageUrls.size() : 0;
    }

    @Override
    public View a(int position, View convertView, ViewGroup container) {
        // Reuses convertView when one is given, but every call builds a new zoom helper and starts
        // a new load.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_zoom_image, container, false);
        }

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
        final View failedView = convertView.findViewById(R.id.failed);

        final d attacher = new d(imageView);
        attacher.a(new ImageSliderTapListener(this));

        // Stored urls go through UrlUtils.appendBaseUrl before loading.
        g_2.a().a(UrlUtils.appendBaseUrl(imageUrls.get(position)), imageView, new ImageSliderLoadListener(this, progressBar, failedView, attacher));

        return convertView;
    }
}
