/*
 * Caches the four views of a goods grid cell and stores itself as the cell's tag, which
 * GoodsGridAdapter.getView reads back when the cell is recycled.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;

class GoodsViewHolder2 {
	ImageView image;
	TextView title;
	TextView price;
	TextView unit;
	
	public GoodsViewHolder2(View item) {
		this.image = (ImageView) item.findViewById(R.id.goods_img);
		this.title = (TextView) item.findViewById(R.id.goods_name);
		this.price = (TextView) item.findViewById(R.id.goods_price);
		this.unit = (TextView) item.findViewById(R.id.goods_unit);
		item.setTag(this);
	}
}
