/*
 * Shows similar cloth items as a row of 90dp rounded thumbnails. setData clears the row, then adds
 * an image per ClothDetail with a SimilarClickListener carrying that detail, loading the first URL
 * of its comma-separated imgUrl as a 300 thumbnail or showing the loading image when there is
 * none. The listener set through setOnItemClickListener is only stored here.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalSimilarView extends LinearLayout {
    /**
     * Last non-empty list given to setData, kept by reference.
     */
    private List<ClothDetail> details;
    private LinearLayout historyContainer;
    private LayoutInflater inflater;
    ClothDetailListener onItemClickListener;

    public HorizontalSimilarView(Context context) {
        this(context, null);
    }

    public HorizontalSimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.inflater.inflate(R.layout.cmp_newest_history_body, this, false);
        this.historyContainer = (LinearLayout) v.findViewById(R.id.history_container);
        // Horizontal padding only, 6dp left and 16dp right; with each item's 10dp left margin the
        // first thumbnail starts 16dp in.
        this.historyContainer.setPadding(DensityUtils.dpToPx(context, 6), 0, DensityUtils.dpToPx(context, 16), 0);
        addView(v);
    }

    public void setData(List<ClothDetail> data) {
        // Null or empty input returns early, leaving the previous thumbnails.
        if (data != null && data.size() > 0 && this.historyContainer != null) {
            if (this.historyContainer.getChildCount() > 0) {
                this.historyContainer.removeAllViews();
            }
            this.details = data;
            for (int i = 0; i < data.size(); i++) {
                ClothDetail clothDetail = data.get(i);
                RoundedImageView image = new RoundedImageView(getContext());
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 90), DensityUtils.dpToPx(getContext(), 90));
                params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setCornerRadiusDimen(R.dimen.image_radio);
                image.setOval(false);
                image.setOnClickListener(new SimilarClickListener(this, clothDetail));
                // An item without imgUrl keeps the loading drawable as a fixed image, since no
                // request is made for it.
                if (TextUtils.isEmpty(clothDetail.imgUrl)) {
                    image.setImageResource(R.drawable.img_loading);
                } else {
                    // split keeps the first URL; e.g. "a.jpg,b.jpg" loads a thumbnail of "a.jpg",
                    // resized to the 90dp box and center-cropped.
                    Picasso.with(getContext()).load(ImageUrlUtils.getThumbnailUrl(clothDetail.imgUrl.split(",")[0], 300)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).resize(DensityUtils.dpToPx(getContext(), 90), DensityUtils.dpToPx(getContext(), 90)).centerCrop().into(image);
                }
                this.historyContainer.addView(image);
            }
        }
    }

    public void setOnItemClickListener(ClothDetailListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
