/*
 * Builds the commodity detail view from its fragment arguments. The bottom padding grows by the
 * footer height, and then the image, title and price are filled in from the parcelled commodity.
 * With no arguments or no commodity, the inflated layout is returned unfilled.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * Body of CommodityDetailActivity: the commodity of the "extra_data" argument (first image, title,
 * price), with "extra_footer" dp of bottom space left free for the activity's bottom bar.
 */
public class CommodityDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_detail, container, false);
        Bundle args = getArguments();
        Commodity commodity = args != null ? args.getParcelable("extra_data") : null;
        if (args != null) {
            View body = view.findViewById(R.id.commodity_detail_body);
            // The footer is added to the bottom padding the layout already has rather than
            // replacing it, and a missing "extra_footer" adds 0.
            body.setPadding(body.getPaddingLeft(), body.getPaddingTop(), body.getPaddingRight(),
                    body.getPaddingBottom() + DensityUtils.dpToPx(getActivity(), args.getInt("extra_footer", 0)));
        }
        if (commodity != null) {
            ImageView image = (ImageView) view.findViewById(R.id.commodity_detail_image);
            String url = commodity.getFirstImageUrl();
            // Picasso is asked to load only when the commodity has a first image, so an empty URL
            // leaves the ImageView untouched.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(getActivity()).load(ImageUrlUtils.resolveUrl(url))
                        .placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(image);
            }
            ((TextView) view.findViewById(R.id.commodity_detail_title)).setText(commodity.title);
            TextView price = (TextView) view.findViewById(R.id.commodity_detail_price);
            // An empty price shows the negotiable label instead. Otherwise price "12" with unit
            // "米" reads "￥12/米", and a null unit gives just "￥12".
            if (TextUtils.isEmpty(commodity.price)) {
                price.setText("面议");
            } else {
                price.setText("￥" + commodity.price + (commodity.priceUnit == null ? "" : "/" + commodity.priceUnit));
            }
        }
        return view;
    }
}
