/*
 * Deprecated grid adapter that formats each ClothDetail directly in getView: the whole imgUrl as a
 * thumbnail, a name built from mark and title, and a price split into value and unit. Rows reuse
 * the ClothGridHolder stored in the view tag. New data either replaces the list or is appended,
 * and the append is skipped when every new item is already present.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ClothGridAdapter2 extends BaseAdapter {
    private List<ClothDetail> cloths = new ArrayList<ClothDetail>();
    private LayoutInflater inflater;

    public ClothGridAdapter2(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCloths(List<ClothDetail> cloths) {
        if (cloths != null) {
            this.cloths = cloths;
            notifyDataSetChanged();
        }
    }

    public void appendCloths(List<ClothDetail> cloths) {
        // containsAll compares whole items with equals: appending [B, C] to [A, B] gives [A, B, B,
        // C], appending [A] changes nothing, and an empty list is also a no-op because it is
        // trivially contained.
        if (cloths != null && !this.cloths.containsAll(cloths)) {
            this.cloths.addAll(cloths);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return cloths.size();
    }

    @Override
    public Object getItem(int position) {
        return cloths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ClothGridHolder holder;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.grid_collection_item, parent, false);
            holder = new ClothGridHolder(rowView);
        } else {
            rowView = convertView;
            holder = (ClothGridHolder)rowView.getTag();
        }

        ClothDetail cloth = (ClothDetail) getItem(position);
        if (cloth != null) {
            // Unlike ClothCollectionHolder, this passes the whole imgUrl string without splitting
            // on commas and sets no placeholder.
            Picasso.with(parent.getContext()).load(ImageUrlUtils.getThumbnailUrl(cloth.imgUrl, 300)).into(holder.imageView);

            // With both mark and title present the text is the two labelled parts joined by a
            // space; with neither, a grey fallback name is shown.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(cloth.mark)) {
                sb.append("名称:" + cloth.mark);
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(cloth.title)) {
                sb.append("货号:" + cloth.title);
            }
            if (TextUtils.isEmpty(sb)) {
                holder.nameView.setText("面料名称");
                holder.nameView.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                holder.nameView.setText(sb);
                holder.nameView.setTextColor(Color.BLACK);
            }

            // Empty prices, or prices that contain the marker text checked here, get 12sp text and
            // an INVISIBLE unit, which keeps its layout space.
            if (TextUtils.isEmpty(cloth.price) || cloth.price.contains("面议")) {
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.priceView.setText("价格面议");
                holder.unitView.setVisibility(View.INVISIBLE);
            } else {
                // The text size is reset to 14sp on this branch because a recycled row may still
                // carry 12sp from a fallback price.
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.unitView.setVisibility(View.VISIBLE);
                // A price such as "12.5/m" becomes "12.5" with the unit "/m". Without exactly one
                // '/', only the part before the first '/' is shown and the unit text is
                // cleared.
                String[] priceParts = cloth.price.split("/");
                if (priceParts.length == 2) {
                    holder.priceView.setText(priceParts[0]);
                    holder.unitView.setText("/" + priceParts[1]);
                } else {
                    // "a/b/c" splits into three parts, so only "a" shows; "12" with no slash shows
                    // as it is.
                    holder.priceView.setText(priceParts[0]);
                    holder.unitView.setText("");
                }
            }
        }

        return rowView;
    }
}
