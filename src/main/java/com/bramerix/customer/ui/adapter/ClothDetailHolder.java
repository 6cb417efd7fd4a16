/*
 * View holder for one cloth item row of ExploreAdapter. The constructor looks up every child view
 * once and stores itself as the row view's tag; bind then fills those views from a ClothDetail.
 * bind also attaches new click listeners to the cover image, the shop avatar and the collect
 * button. Each listener holds this holder and the item, and reaches the adapter's context, session
 * and collect methods through it. The collect widget's icon, color and text follow
 * item.myFavorites.
 */
package com.bramerix.customer.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

class ClothDetailHolder {
    final ExploreAdapter adapter;
    ImageView image;
    ImageView avatar;
    TextView storeName;
    TextView dateTime;
    TextView title;
    TextView price;
    TextView viewCount;
    TextView collectCount;
    View collectButton;
    ImageView collectIcon;
    TextView collectText;

    ClothDetailHolder(ExploreAdapter exploreAdapter, View view) {
        adapter = exploreAdapter;
        image = (ImageView) view.findViewById(R.id.image);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        storeName = (TextView) view.findViewById(R.id.store_name);
        dateTime = (TextView) view.findViewById(R.id.date_time);
        title = (TextView) view.findViewById(R.id.title);
        price = (TextView) view.findViewById(R.id.price);
        viewCount = (TextView) view.findViewById(R.id.view_times);
        collectCount = (TextView) view.findViewById(R.id.collect_times);
        collectButton = view.findViewById(R.id.collect_btn);
        collectIcon = (ImageView) view.findViewById(R.id.collect_icon);
        collectText = (TextView) view.findViewById(R.id.collect_text);
        // With the holder stored as the tag, a reused row view can be bound again without
        // repeating the findViewById lookups.
        view.setTag(this);
    }

    private void showCollected() {
        collectIcon.setImageResource(R.drawable.discovery_liked);
        collectText.setTextColor(Color.parseColor("#FF2FB468"));
        collectText.setText("已收藏");
    }

    private void showUncollected() {
        collectIcon.setImageResource(R.drawable.discovery_like);
        collectText.setTextColor(Color.parseColor("#FF999999"));
        collectText.setText("收藏");
    }

    void bind(ClothDetail item) {
        // A null item leaves the row as it was last bound, including the previous item's
        // listeners.
        if (item != null) {
            if (!TextUtils.isEmpty(item.imgUrl)) {
                // imgUrl is a comma-separated list and only its first entry is the cover; for
                // "a.jpg,b.jpg" the thumbnail URL is built from "a.jpg" with 640.
                String cover = item.imgUrl.split(",")[0];
                String target = ImageUrlUtils.getThumbnailUrl(cover, 640);
                Picasso.with(adapter.context)
                        .load(target)
                        .placeholder(R.drawable.demand_cloth_loading)
                        .error(R.drawable.demand_cloth_loading)
                        .tag(adapter.context)
                        .into(image);
            } else {
                // Cancelling first keeps a load still running for the row's previous item from
                // replacing the placeholder later.
                Picasso.with(adapter.context).cancelRequest(image);
                image.setImageResource(R.drawable.demand_cloth_loading);
            }
            image.setOnClickListener(new DetailClickListener(this, item));
            // item.user must be non-null; it is read here and again for the company name.
            String imgUrl = item.user.shopUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                String thumbnail = ImageUrlUtils.getThumbnailUrl(imgUrl, 200);
                Picasso.with(adapter.context)
                        .load(thumbnail)
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .resize(100, 100)
                        .centerCrop()
                        .tag(adapter.context)
                        .into(avatar);
            } else {
                Picasso.with(adapter.context).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.avatar_default);
            }
            avatar.setOnClickListener(new ShopClickListener(this, item));
            storeName.setText(item.user.company);
            dateTime.setText(new DateUtils().formatDateOnly(item.createTimeString));
            title.setText(item.getGoodsTitle());
            price.setText(item.getGoodsPrice());
            viewCount.setText(String.valueOf(item.clicks));
            collectCount.setText(String.valueOf(item.favorites));
            // Any positive myFavorites counts as collected, and zero or less as not collected;
            // FavoriteClickListener uses the same test to choose between cancelling and
            // collecting.
            if (item.myFavorites > 0) {
                showCollected();
            } else {
                showUncollected();
            }
            collectButton.setOnClickListener(new FavoriteClickListener(this, item));
        }
    }
}
