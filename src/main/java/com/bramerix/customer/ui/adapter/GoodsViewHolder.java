/*
 * Caches the image, name, price and unit views of one goods grid cell. They are looked up once
 * when the cell is inflated and stored as the view tag, so ClothGridAdapter can fetch them again
 * when the cell is recycled.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;

class GoodsViewHolder {
    ImageView image;
    TextView name;
    TextView price;
    TextView unit;
    
    public GoodsViewHolder(View convertView) {
        image = (ImageView) convertView.findViewById(R.id.goods_img);
        name = (TextView) convertView.findViewById(R.id.goods_name);
        price = (TextView) convertView.findViewById(R.id.goods_price);
        unit = (TextView) convertView.findViewById(R.id.goods_unit);
        convertView.setTag(this);
    }
    
}
