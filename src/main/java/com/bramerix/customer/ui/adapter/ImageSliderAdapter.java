/*
 * Pager adapter that shows a list of image paths, one page each, and reuses page views. Each page
 * has a preview layer and a full image view. For paths starting with /upload, Picasso loads a
 * thumbnail into the preview while Glide loads the full image through ImageSliderTarget, which
 * hides the preview when done. Paths starting with http go through Glide only. Other non-empty
 * paths are decoded as local files at screen size. setPaths replaces the list, and setTargetSize
 * sets the thumbnail size; while that size is 0, no thumbnail is loaded.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramerix.customer.R;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends com.jakewharton.salvage.RecyclingPagerAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * While 0, no thumbnail is requested and the preview shows the loading drawable.
     */
    private int targetSize = 0;
    List<String> paths = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_image_slider, container, false);
        }
        View previewView = view.findViewById(R.id.preview);
        ImageView previewImage = (ImageView) previewView.findViewById(R.id.pre_image);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        String path = paths.get(position);
        // Show a small thumbnail while the full image loads
        if (targetSize != 0 && path.startsWith("/upload")) {
            String thumbnail = ImageUrlUtils.getThumbnailUrl(path, targetSize);
            Picasso.with(context)
                    .load(thumbnail)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .resize(targetSize, targetSize)
                    .centerInside()
                    .into(previewImage);
        } else {
            // Cancelling keeps an earlier thumbnail request for a reused page from landing on this
            // page.
            Picasso.with(context).cancelRequest(previewImage);
            previewImage.setImageResource(R.drawable.img_loading);
        }
        if (!TextUtils.isEmpty(path)) {
            // Made visible again because a reused page may have had its preview hidden by an
            // earlier load.
            previewView.setVisibility(View.VISIBLE);
            if (path.startsWith("/upload") || path.startsWith("http")) {
                Glide.with(context)
                        .load(ImageUrlUtils.resolveUrl(path))
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .into(new ImageSliderTarget(this, image, previewView));
            } else {
                File file = new File(path);
                // If the file does not exist, the image view is not touched and the preview stays
                // visible.
                if (file.exists()) {
                    Point screenSize = PhoneUtils.getScreenSize(context);
                    // Decoded against the screen's width and height from PhoneUtils, and the
                    // preview is hidden only after the bitmap is set.
                    image.setImageBitmap(ImageUtils.decodeSampledBitmap(file, screenSize.x, screenSize.y));
                    previewView.setVisibility(View.GONE);
                }
            }
        }
        // A new listener is set on every call, so a tap carries this page's current position.
        image.setOnClickListener(new ImageClickListener(this, position));
        return view;
    }

    public void setPaths(List<String> items) {
        if (items != null && items.size() > 0) {
            // The caller's list is stored as it is, without a copy; null or empty becomes a new
            // empty list, so getCount never reads null.
            paths = items;
        } else {
            paths = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setTargetSize(int size) {
        // Does not call notifyDataSetChanged, so the size applies only to pages built after this
        // call.
        targetSize = size;
    }
}
