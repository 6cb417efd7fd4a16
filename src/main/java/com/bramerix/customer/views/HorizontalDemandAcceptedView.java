/*
 * Shows reply users as a row of round 34dp avatars inside the inflated history layout. setData
 * rebuilds the row from scratch, loading each user's shopUrl through Picasso or falling back to a
 * default avatar, and gives each avatar a ReplyUserClickListener carrying this view and that user.
 * clear empties the row; the listener set through setOnItemClickListener is only stored here.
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
import com.bramerix.customer.pojo.ReplyUser;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalDemandAcceptedView extends LinearLayout {
    private LinearLayout historyContainer;
    private LayoutInflater inflater;
    StringItemListener onItemClickListener;
    /**
     * Last list given to a non-empty setData call; clear leaves it as is.
     */
    private List<ReplyUser> users;

    public HorizontalDemandAcceptedView(Context context) {
        this(context, null);
    }

    public HorizontalDemandAcceptedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = this.inflater.inflate(R.layout.cmp_newest_history_body, this, false);
        this.historyContainer = (LinearLayout) v.findViewById(R.id.history_container);
        // Padding is 6dp left, 10dp top, 16dp right and 10dp bottom; with each avatar's 10dp left
        // margin the first avatar starts 16dp in.
        this.historyContainer.setPadding(DensityUtils.dpToPx(context, 6), DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 10));
        addView(v);
    }

    public void clear() {
        this.historyContainer.removeAllViews();
    }

    public void setData(List<ReplyUser> data) {
        // A null or empty list returns early and leaves any avatars already shown.
        if (data != null && data.size() > 0 && this.historyContainer != null) {
            if (this.historyContainer.getChildCount() > 0) {
                this.historyContainer.removeAllViews();
            }
            // The caller's list is kept by reference, not copied.
            this.users = data;
            for (int i = 0; i < data.size(); i++) {
                ReplyUser replyUser = data.get(i);
                RoundedImageView image = new RoundedImageView(getContext());
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 34), DensityUtils.dpToPx(getContext(), 34));
                params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOval(true);
                image.setOnClickListener(new ReplyUserClickListener(this, replyUser));
                // Users without a shopUrl get the bundled default avatar and no network load.
                if (TextUtils.isEmpty(replyUser.shopUrl)) {
                    image.setImageResource(R.drawable.avatar_default);
                } else {
                    String imgUrl = ImageUrlUtils.resolveUrl(replyUser.shopUrl);
                    // The loading image also serves as the error image, and the bitmap is resized
                    // to the 34dp box before center cropping.
                    Picasso.with(getContext()).load(imgUrl).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).resize(DensityUtils.dpToPx(getContext(), 34), DensityUtils.dpToPx(getContext(), 34)).centerCrop().into(image);
                }
                this.historyContainer.addView(image);
            }
        }
    }

    public void setOnItemClickListener(StringItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
