/*
 * Feeds ClothDetail goods to an adapter view, with rows alternating between two layouts by
 * position parity. Even positions inflate grid_newest_goods_item and odd positions inflate
 * grid_newest_goods_item2, and one ViewHolder reads both through the same view ids. getView loads
 * a thumbnail URL from Utils.genImageThumbnail. It builds the name line from mark and title and
 * shows either a price with a currency sign or a placeholder for a negotiable price. setData
 * replaces the list and appendData adds only new items, and both notify the view.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewestGoodsAdapter extends BaseAdapter {

    /**
     * setData adopts the caller's list object, and appendData then adds to that same list.
     */
    private List<ClothDetail> mData = new ArrayList<ClothDetail>();
    private LayoutInflater mInflater;

    public NewestGoodsAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private static final int TYPE_LEFT = 0;

    private static final int TYPE_RIGHT = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Parity picks the layout: position 4 is TYPE_LEFT and position 5 is TYPE_RIGHT. With
        // getViewTypeCount returning 2, a recycled convertView always has the layout its position
        // needs.
        return position % 2 == 0 ? TYPE_LEFT : TYPE_RIGHT;
    }

    public void setData(List<ClothDetail> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            // getItemViewType returns only 0 or 1, so one of the two cases always sets convertView
            // before the ViewHolder reads it.
            switch (type) {
                case TYPE_LEFT:
                    convertView = mInflater.inflate(
                            R.layout.grid_newest_goods_item, parent, false);
                    break;
                case TYPE_RIGHT:
                    convertView = mInflater.inflate(
                            R.layout.grid_newest_goods_item2, parent, false);
                    break;
            }
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClothDetail detail = (ClothDetail) getItem(position);
        if (detail != null) {
            ImageLoader.getInstance().displayImage(Utils
                    .genImageThumbnail(detail.imgUrl), holder.goodsImage);
            // With both fields set, the text is the name prefix and mark, a space, then the
            // item-number prefix and title. Mark alone leaves a trailing space. Neither field
            // gives an empty builder and the grey placeholder.
            StringBuilder name = new StringBuilder();
            if (!TextUtils.isEmpty(detail.mark)) {
                name.append("名称:" + detail.mark);
                name.append(" ");
            }
            if (!TextUtils.isEmpty(detail.title)) {
                name.append("货号:" + detail.title);
            }
            if (TextUtils.isEmpty(name)) {
                holder.goodsName.setText("布料名称");
                holder.goodsName.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                holder.goodsName.setText(name);
                // The colour is reset to black because a recycled row may still hold the
                // placeholder's grey.
                holder.goodsName.setTextColor(Color.BLACK);
            }
            // An empty price, or one containing the negotiable marker, gets 12sp placeholder text
            // and a hidden unit. Any other price gets 14sp with "￥" in front. Both branches set
            // size and visibility because rows are recycled.
            if (TextUtils.isEmpty(detail.price) || detail.price.contains("面议")) {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.goodsPrice.setText("价格面议");
                holder.priceUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.goodsPrice.setText("￥" + detail.price);
                holder.priceUnit.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void appendData(List<ClothDetail> data) {
        // The batch is skipped only when every element is already present. Otherwise its new
        // elements are appended.
        if (data != null && !mData.containsAll(data)) {
            // contains is checked against mData as it grows, so an item repeated inside the batch
            // is added only once.
            for (ClothDetail item : data) {
                if (!mData.contains(item)) {
                    mData.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both row layouts are read through these ids, and the constructor stores the holder as the
     * row's tag.
     */
    static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName, goodsPrice, priceUnit, goodsDistance;

        public ViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_prize);
            priceUnit = (TextView) view.findViewById(R.id.prize_unit);
            goodsDistance = (TextView) view.findViewById(R.id.goods_distance);
            view.setTag(this);
        }

    }
}
