/*
 * Adds the order's picture above the rows OrderInfoFragment builds, by overriding its addHeader
 * hook. That hook runs only once order has been read and is non-null.
 */
package com.bramerix.customer.ui.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * Order info of a flower pattern order (type 3): the pattern's picture above the order's fields.
 */
public class CustomOrderInfoFragment extends OrderInfoFragment {

    @Override
    protected void addHeader(LinearLayout content) {
        if (!TextUtils.isEmpty(order.imgUrl)) {
            ImageView image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // imgUrl may hold several comma-separated URLs and only the first is shown, so
            // "a.jpg,b.jpg" loads the thumbnail of "a.jpg".
            Picasso.with(getActivity()).load(ImageUrlUtils.getThumbnailUrl(order.imgUrl.split(",")[0], 300))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(image);
        }
    }
}
