/*
 * Shows a store's goods in a grid and switches between two item layouts by position parity; each
 * cell shows a thumbnail, a title and a price. setData replaces the list and appendData extends
 * it, and both ask the grid to redraw. getView picks the layout from getItemViewType and reuses
 * cells through ViewHolder tags.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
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

public class StoreGoodsAdapter extends BaseAdapter {

    /**
     * View type values must stay within 0 to getViewTypeCount() - 1, because the list reuses views
     * separately for each type.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;

    private LayoutInflater mInflater;

    private List<ClothDetail> mData = new ArrayList<ClothDetail>();

    public StoreGoodsAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored and the current data is kept; otherwise the caller's list object is
     * used directly.
     */
    public void setData(List<ClothDetail> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so a reused view always comes back with
        // the right layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use TYPE_LEFT and odd positions use TYPE_RIGHT: positions 0, 2 and 4 use
        // the first layout, and 1 and 3 use the second.
        return position % 2 == 0 ? TYPE_LEFT : TYPE_RIGHT;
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
        // A reused convertView always has the same view type as this position, so the holder read
        // from its tag matches the inflated layout.
        if (convertView == null) {
            switch (type) {
                case TYPE_LEFT:
                    convertView = mInflater.inflate(
                            R.layout.grid_store_goods_item, parent, false);
                    break;
                case TYPE_RIGHT:
                    convertView = mInflater.inflate(
                            R.layout.grid_store_goods_item2, parent, false);
                    break;

                default:
                    break;
            }
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClothDetail cloth = (ClothDetail) getItem(position);
        if (cloth != null) {
            ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(cloth.imgUrl), holder.goodsImage);
            String title = cloth.title;
            if (TextUtils.isEmpty(title)) {
                title = "暂无";
            } else {
                title = "货号：" + title;
            }
            holder.goodsName.setText(title);
            // A missing price, or one containing "面议", gets 12sp fixed text and an INVISIBLE unit,
            // which keeps the unit's space. Any other price is shown at 14sp with a yen sign.
            if (TextUtils.isEmpty(cloth.price)
                    || cloth.price.contains("面议")) {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.goodsPrice.setText("价格面议");
                holder.priceUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.goodsPrice.setText("￥" + cloth.price);
                holder.priceUnit.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void appendData(List<ClothDetail> data) {
        // If any incoming item is new, the whole batch is appended, including items already
        // present: [A, B] plus [B, C] gives [A, B, B, C]. If the batch is null or every item is
        // already present, nothing changes and no redraw is requested.
        if (data != null && !mData.containsAll(data)) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Views are looked up once for each inflated cell; both grid layouts have to define the ids
     * looked up here.
     */
    static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView priceUnit;
        TextView goodsDistance;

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
