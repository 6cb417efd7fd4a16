/*
 * Caches the views of a search result row and, as a RequestKey built from the item id, also serves
 * as the key of the seller request, which lets UserFetchCallback cast the key back to this holder
 * and fill the store fields.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.request.RequestKey;

class SearchItemHolder extends RequestKey {
	ImageView image;
	TextView title;
	TextView price;
	TextView unit;
	TextView storeName;
	ImageView storeBadge;
	RatingBar storeLevel;
	TextView area;
	TextView distance;

	public SearchItemHolder(String key, View item) {
		super(key);
		this.image = (ImageView) item.findViewById(R.id.goods_img);
		this.title = (TextView) item.findViewById(R.id.goods_name);
		// The title view also carries the key as its tag, and the holder sets itself as the row's
		// tag so getView can reuse it.
		this.title.setTag(key);
		this.price = (TextView) item.findViewById(R.id.goods_prize);
		this.unit = (TextView) item.findViewById(R.id.text_unit);
		this.storeName = (TextView) item.findViewById(R.id.store_name);
		this.storeBadge = (ImageView) item.findViewById(R.id.store_badge);
		this.storeLevel = (RatingBar) item.findViewById(R.id.store_level);
		this.area = (TextView) item.findViewById(R.id.goods_area);
		this.distance = (TextView) item.findViewById(R.id.goods_distance);
		item.setTag(this);
	}
}
