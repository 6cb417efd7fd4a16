/*
 * Backs a grid of ClothDetail goods, which can be preceded by headerCount blank spacer cells 1 dp
 * high. Positions below headerCount are disabled spacers of view type 0 with no item. Later
 * positions map to clothes[position - headerCount] and use view type 1 with a GoodsViewHolder.
 * Each goods cell shows a thumbnail of the first image, the title, and either the price with its
 * unit or a fixed fallback text.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ClothGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ClothDetail> clothes = new ArrayList<>();

    // Number of blank spacer rows shown before the goods
    private int headerCount = 0;

    public ClothGridAdapter(Context context) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    
    /**
     * Empties the list in place. If setClothes has adopted a caller's list, that same list is
     * emptied too.
     */
    public void clear(){
        clothes.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list, and a null argument is ignored.
     */
    public void setClothes(List<ClothDetail> clothes) {
        if (clothes != null) {
            this.clothes = clothes;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends only if at least one incoming item is missing here. Only the missing items are then
     * added.
     */
    public void addClothes(List<ClothDetail> clothes) {
        // A null or empty batch changes nothing and triggers no notify. Each contains check scans
        // the whole current list.
        if (clothes != null && !this.clothes.containsAll(clothes)) {
            for (ClothDetail cloth : clothes) {
                if (!this.clothes.contains(cloth)) {
                    this.clothes.add(cloth);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With headerCount 2 and 5 clothes, the grid reports 7 cells. Positions 0–1 are spacers
        // and positions 2–6 show clothes 0–4.
        return clothes.size() + headerCount;
    }

    @Override
    public Object getItem(int position) {
        return position < headerCount ? null : clothes.get(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        // All spacer cells share id 0, and goods cells use their raw position.
        return position < headerCount ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep spacers and goods cells in separate recycle pools, so getView never
        // gets a goods view as convertView for a spacer position, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < headerCount ? false : true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCount) {
            if (convertView == null) {
                // A plain View with match-parent width and a height of 1 dp converted to pixels
                // serves as the spacer. Recycled spacers are returned unchanged.
                convertView = new View(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(context, 1));
                convertView.setLayoutParams(params);
            }
        } else {
            GoodsViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_my_goods_item, parent, false);
                holder = new GoodsViewHolder(convertView);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }
            ClothDetail clothDetail = (ClothDetail) getItem(position);
            if (clothDetail != null && holder != null) {
                String imgUrl = clothDetail.imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Only the first comma-separated URL is shown, as a thumbnail URL built with
                    // size 300.
                    String[] imgUrls = imgUrl.split(",");
                    String url = ImageUrlUtils.getThumbnailUrl(imgUrls[0], 300);
                    Picasso.with(context)
                            .load(url)
                            .placeholder(R.drawable.img_loading)
                            .error(R.drawable.img_loading)
                            .tag(context)
                            .into(holder.image);
                } else {
                    // Cancelling first stops an older load on this recycled image view from
                    // replacing the placeholder.
                    Picasso.with(context).cancelRequest(holder.image);
                    holder.image.setImageResource(R.drawable.img_loading);
                }
                holder.name.setText(clothDetail.getGoodsTitle());
                // Only a plain number counts as a price. "12" or "12.5" shows the number with its
                // unit, while "面议" shows the fixed fallback text and hides the unit.
                if (!TextUtils.isEmpty(clothDetail.price)
                        && clothDetail.price.matches("\\d+(\\.\\d+)?")) {
                    holder.price.setText(clothDetail.price);
                    holder.unit.setVisibility(View.VISIBLE);
                    // A missing unit becomes empty text, so a recycled cell does not keep the
                    // previous item's unit.
                    holder.unit
                            .setText(TextUtils.isEmpty(clothDetail.priceUnit) ? ""
                                    : clothDetail.priceUnit);
                } else {
                    holder.price.setText("价格面议");
                    holder.unit.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
