/*
 * Lets the user collect up to maxSize images in a row, each entry either a remote URL or a local
 * file path. addImage appends a path to data and inserts a 90dp rounded thumbnail, tagged with
 * that path, just before the add button; removeImage finds the thumbnail by tag and drops both.
 * The add button hides when data reaches maxSize and reappears on layout below it, and with
 * showText on the tip text follows the image count. getImageFiles and getImageUrlsStr split data
 * by whether a path contains the base image URL.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HorizentalMultiImageView extends LinearLayout {
    /**
     * Paths in insertion order; each one is also the tag of a thumbnail in historyContainer.
     */
    private ArrayList<String> data = new ArrayList();
    private LinearLayout historyContainer;
    private LayoutInflater inflater;
    /**
     * Default limit of 9; setMaxSize only moves the threshold and removes no images already added.
     */
    private int maxSize = 9;
    MultiImageListener onItemClickListener;
    private boolean showText = true;
    private TextView tipText;

    public HorizentalMultiImageView(Context context) {
        this(context, null);
    }

    public HorizentalMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.inflater.inflate(R.layout.cmp_horizontal_multi_image, this, false);
        this.tipText = (TextView) v.findViewById(R.id.tip_text);
        this.historyContainer = (LinearLayout) v.findViewById(R.id.history_container);
        this.historyContainer.findViewById(R.id.add_btn).setOnClickListener(new MultiImageClickListener(this));
        addView(v);
    }

    /**
     * Any path not containing the base URL counts as local and is wrapped in a File.
     */
    private List<File> getLocalImageFiles() {
        List<File> files = new ArrayList();
        List<String> urls = filterUploadedUrls(this.data);
        for (String path : this.data) {
            if (!urls.contains(path)) {
                files.add(new File(path));
            }
        }
        return files;
    }

    private List<String> filterUploadedUrls(List<String> data) {
        List<String> urls = new ArrayList();
        for (String path : data) {
            if (path.contains(ImageUrlUtils.getBaseUrl())) {
                urls.add(path);
            }
        }
        return urls;
    }

    private List<String> getUploadImageUrls() {
        List<String> urls = new ArrayList();
        for (String path : this.data) {
            if (path.contains(ImageUrlUtils.getBaseUrl())) {
                // Keeps what follows the first base-URL-length characters, so a path made of the
                // base followed by a relative part yields just the relative part.
                urls.add(path.substring(ImageUrlUtils.getBaseUrl().length(), path.length()));
            }
        }
        return urls;
    }

    public void removeImage(String path) {
        if (this.data.contains(path)) {
            for (int i = 0; i < this.historyContainer.getChildCount(); i++) {
                View v = this.historyContainer.getChildAt(i);
                // Thumbnails are matched by the tag set in addImage, so an equal path string
                // selects the view.
                if (path.equals(v.getTag())) {
                    this.historyContainer.removeView(v);
                    this.data.remove(path);
                }
            }
        }
        // Once the last image is gone, the tip is shown again with its empty-state label.
        if (this.showText && this.data.size() == 0) {
            this.tipText.setVisibility(View.VISIBLE);
            this.tipText.setText("正面图片");
        }
    }

    public void removeImages(List<String> paths) {
        for (String path : paths) {
            removeImage(path);
        }
    }

    public void addImage(String path) {
        this.data.add(path);
        // Checked with == right after adding, so the button hides exactly when the count reaches
        // the limit; onLayout shows it again once the count drops below.
        if (this.data.size() == this.maxSize) {
            this.historyContainer.findViewById(R.id.add_btn).setVisibility(View.GONE);
        }
        if (this.showText) {
            // With showText on, one image switches the tip to a second label and two or more hide
            // it.
            if (this.data.size() == 1) {
                this.tipText.setVisibility(View.VISIBLE);
                this.tipText.setText("反面图片");
            } else if (this.data.size() > 1) {
                this.tipText.setVisibility(View.GONE);
            }
        }
        RoundedImageView image = new RoundedImageView(getContext());
        LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 90), DensityUtils.dpToPx(getContext(), 90));
        params.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 10), 0);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setCornerRadiusDimen(R.dimen.image_radio);
        image.setOval(false);
        image.setOnClickListener(new MultiImageUrlClickListener(this, path));
        image.setTag(path);
        // Paths starting with http are loaded by Picasso; anything else is decoded from disk as a
        // bitmap sampled to the 90dp box.
        if (path.startsWith("http")) {
            Picasso.with(getContext()).load(path).resize(DensityUtils.dpToPx(getContext(), 90), DensityUtils.dpToPx(getContext(), 90)).centerCrop().into(image);
        } else {
            image.setImageBitmap(ImageUtils.decodeSampledBitmap(new File(path), DensityUtils.dpToPx(getContext(), 90), DensityUtils.dpToPx(getContext(), 90)));
        }
        // Insert before the add button, which stays the last child
        this.historyContainer.addView(image, this.historyContainer.getChildCount() - 1);
    }

    public ArrayList<String> getData() {
        // Returns the live list, so a caller's changes alter this view's state.
        return this.data;
    }

    public List<File> getImageFiles() {
        return getLocalImageFiles();
    }

    public String getImageUrlsStr() {
        List<String> urls = getUploadImageUrls();
        // urls is always a fresh list, so an empty list, not null, is what leads to the null
        // return below.
        if (urls != null) {
            StringBuilder builder = new StringBuilder();
            for (String url : urls) {
                // Only the part before the first @ is kept and entries are comma-joined; e.g.
                // "a.jpg@200w" and "b.jpg" give "a.jpg,b.jpg".
                builder.append(url.split("@")[0]);
                builder.append(",");
            }
            // Drops the trailing comma; with no uploaded URLs the builder is empty and null is
            // returned.
            return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : null;
        } else {
            return null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Undoes the hiding done in addImage once removals bring the count under maxSize.
        if (this.data.size() < this.maxSize) {
            this.historyContainer.findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
        }
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setOnItemClickListener(MultiImageListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        // Visibility switches at once, but the label text is set only by addImage and removeImage.
        if (this.showText) {
            this.tipText.setVisibility(View.VISIBLE);
        } else {
            this.tipText.setVisibility(View.GONE);
        }
    }
}
