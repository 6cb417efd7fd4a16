/*
 * Pager adapter for a full-screen image slider. For each page it reuses or inflates a zoom layout,
 * attaches a PhotoViewAttacher, and starts an async load of that page's URL through the shared
 * ImageLoader. An ImageSliderLoadListener switches the spinner, failure view and image during the
 * load. An ImageSliderTapListener finishes the slider activity when a page is tapped.
 */
package com.bramerix.customer.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.util.UrlUtils;

import java.util.ArrayList;

class ImageSliderAdapter extends RecyclingPagerAdapter {

    final ImageSliderActivity activity;

    private ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * The raw list given here replaces the empty default list, so the field can end up null if the
     * caller passes null.
     */
    public ImageSliderAdapter(ImageSliderActivity activity, ArrayList imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getView is not asked for any position.
        return imageUrls !=null ? imageUrls.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled view is reused as it is. Only a missing one is inflated, and without
        // attaching it to the container.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_zoom_image, container, false);
        }

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
        final View failedView = convertView.findViewById(R.id.failed);

        // A new attacher is made on every bind, including when the view is recycled.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new ImageSliderTapListener(this));

        // Each stored URL goes through UrlUtils.appendBaseUrl before loading, so the list holds
        // values that still need the base prepended.
        ImageLoader.getInstance().displayImage(UrlUtils.appendBaseUrl(imageUrls.get(position)), imageView, new ImageSliderLoadListener(this, progressBar, failedView, attacher));

        return convertView;
    }
}
