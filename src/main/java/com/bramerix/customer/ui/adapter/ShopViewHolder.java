/*
 * Caches a shop row's views and fills them from a Shop. Owner fields are bound only when the shop
 * has an owner, and the product strip is shown with its products and a click listener when there
 * are any, otherwise hidden. Image loads and screen launches use the static
 * ShopListAdapter.context.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.ShopProductView;
import com.squareup.picasso.Picasso;

class ShopViewHolder {
	View userArea;
	ImageView avatar;
	TextView storeName;
	TextView storeIntro;
	ShopProductView productList;
	
	ShopViewHolder(View view) {
		this.userArea = view.findViewById(R.id.user_area);
		this.avatar = (ImageView) view.findViewById(R.id.avatar);
		this.storeName = (TextView) view.findViewById(R.id.store_name);
		this.storeIntro = (TextView) view.findViewById(R.id.store_intro);
		this.productList = (ShopProductView) view.findViewById(R.id.product_list);
		view.setTag(this);
	}
	
	void bind(Shop item) {
		if (item.owner != null) {
            // An avatar URL loads a 200-size thumbnail; without one, a pending load for this
            // recycled view is cancelled so it can't overwrite the default avatar.
            if (!TextUtils.isEmpty(item.owner.shopUrl)) {
                String targetUrl = ImageUrlUtils.getThumbnailUrl(item.owner.shopUrl, 200);
                Picasso.with(ShopListAdapter.context).load(targetUrl)
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .tag(ShopListAdapter.context).into(avatar);
            } else {
                Picasso.with(ShopListAdapter.context).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.avatar_default);
            }
            storeName.setText(item.owner.company);
            // The business text comes from the owner only when isCompleteBusiness is true;
            // otherwise the fallback text is shown.
            storeIntro.setText(item.owner.isCompleteBusiness() ? item.owner.getMyBussinessType(): "暂无主营信息");
            // A new listener on each bind holds this shop, so a recycled row opens the shop it now
            // shows.
            userArea.setOnClickListener(new ShopClickListener2(this, item));
        }

		if (item.products != null && item.products.size() > 0) {
            productList.setVisibility(View.VISIBLE);
            productList.setData(item.products);
            productList.setOnItemClickListener(new ProductClickListener(this));
        } else {
        	productList.setVisibility(View.GONE);
        }
	}
}
