/*
 * Shows image URLs as a row of 160dp rounded images. setData resolves each URL through
 * ImageUrlUtils, loads it with Picasso and keeps the URLs in images in the same order as the
 * views, and each view gets a ShopImageClickListener carrying its index. The listener set through
 * setOnItemClickListener is only stored here.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HorizontalShopImageView extends LinearLayout {
    /**
     * URLs in display order, so a click index from setData points to the same entry here.
     */
    ArrayList<String> images = new ArrayList();
    private LinearLayout historyContainer;
    private LayoutInflater inflater;
    ShopImageListener onItemClickListener;

    public HorizontalShopImageView(Context context) {
        this(context, null);
    }

    public HorizontalShopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.inflater.inflate(R.layout.cmp_newest_history_body, this, false);
        this.historyContainer = (LinearLayout) v.findViewById(R.id.history_container);
        addView(v);
    }

    public void setData(List<String> data) {
        // Null or empty input returns early and leaves the current images in place.
        if (data != null && data.size() > 0 && this.historyContainer != null) {
            if (this.historyContainer.getChildCount() > 0) {
                this.historyContainer.removeAllViews();
                // images is cleared only together with the views; both are filled only in setData,
                // so addAll below never stacks onto an old list.
                this.images.clear();
            }
            this.images.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                String url = data.get(i);
                RoundedImageView image = new RoundedImageView(getContext());
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 160), DensityUtils.dpToPx(getContext(), 160));
                params.setMargins(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setCornerRadiusDimen(R.dimen.image_radio);
                image.setOval(false);
                image.setOnClickListener(new ShopImageClickListener(this, i));
                // No resize is asked for, so the full image is decoded and fitted by the
                // CENTER_CROP scale type.
                Picasso.with(getContext()).load(ImageUrlUtils.resolveUrl(url)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(image);
                this.historyContainer.addView(image);
            }
        }
    }

    public void setOnItemClickListener(ShopImageListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
