/*
 * Holds the views of one buyer row and fills them from a BuyerUser on each bind. bind loads the
 * shop avatar through Picasso and attaches new avatar and action listeners that open the shop
 * page. It also formats the date, picks a source label from ownStatus, and shows either the price
 * or a fixed text according to BuyerUserAdapter.showPrice. The image grid appears only when the
 * item has image URLs. One holder is created per inflated row and is found again through the view
 * tag.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.PhotoGridView;
import com.squareup.picasso.Picasso;

class BuyerViewHolder {
    ImageView avatar;
    TextView storeName;
    View action;
    TextView dateTime;
    TextView content;
    PhotoGridView imageGrid;
    View contentContainer;
    TextView sourceType;
    TextView price;
    
    final BuyerUserAdapter adapter;
    
    public BuyerViewHolder(BuyerUserAdapter adapter, View convertView) {
        this.adapter = adapter;
        avatar = (ImageView) convertView.findViewById(R.id.store_avatar);
        storeName = (TextView) convertView.findViewById(R.id.store_name);
        action = convertView.findViewById(R.id.action);
        dateTime = (TextView) convertView.findViewById(R.id.date_time);
        content = (TextView) convertView.findViewById(R.id.needs_accept_content);
        imageGrid = (PhotoGridView) convertView.findViewById(R.id.image_grid);
        contentContainer = convertView.findViewById(R.id.content_container);
        sourceType = (TextView) convertView.findViewById(R.id.source_type);
        price = (TextView) convertView.findViewById(R.id.price);
        // The tag is what lets BuyerUserAdapter.getView recover this holder when the row is
        // recycled.
        convertView.setTag(this);
    }

    void bind(BuyerUser buyerUser) {
        if (buyerUser != null) {
            // With a shop URL, the avatar loads a thumbnail URL built with size 200. Without one,
            // any pending load on this recycled view is cancelled first, so it cannot overwrite
            // the default avatar later.
            if (!TextUtils.isEmpty(buyerUser.user.shopUrl)) {
                String url = ImageUrlUtils.getThumbnailUrl(buyerUser.user.shopUrl, 200);
                Picasso.with(adapter.context)
                        .load(url)
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .tag(adapter.context)
                        .into(avatar);
            } else {
                Picasso.with(adapter.context).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.avatar_default);
            }
            avatar.setOnClickListener(new AvatarClickListener(this, buyerUser));
            storeName.setText(buyerUser.user.company);
            action.setOnClickListener(new ActionClickListener(this, buyerUser));
            dateTime.setText(new DateUtils().formatDateOnly(buyerUser.createTimeString));

            // Only the values 0 and 1 set a label. Any other value leaves sourceType as it was.
            if (buyerUser.ownStatus == 0) {
                sourceType.setText("现货");
            } else if (buyerUser.ownStatus == 1) {
                sourceType.setText("预订");
            }

            // The static flag is read at bind time, so changing it affects rows only as they are
            // rebound.
            if (BuyerUserAdapter.showPrice) {
                price.setText(buyerUser.getPriceDisplayString());
            } else {
                price.setText("保密");
            }

            content.setText(buyerUser.content);

            // A null or empty imgUrl hides the grid. Otherwise the URLs are split on commas, and a
            // listener is set that either opens the slider or shows a toast, depending on
            // showPrice.
            if (TextUtils.isEmpty(buyerUser.imgUrl)) {
                imageGrid.setVisibility(View.GONE);
            } else {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setData(BuyerUserAdapter.splitToList(buyerUser.imgUrl));
                imageGrid.setOnItemClickListener(new PhotoGridClickListener(this));
            }
        }
    }
}
