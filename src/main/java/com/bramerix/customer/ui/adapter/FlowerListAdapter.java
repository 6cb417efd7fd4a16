/*
 * Backs a grid of flower commodities with a list that the caller replaces with setItems, extends
 * with addItems or empties with clear; each of these redraws the whole grid. getView reuses a
 * recycled cell when one is given and fills its image, title and price from the commodity at that
 * position.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of flower commodities (image, title, price). Each cell view carries its commodity
 * as its tag, which the item click handlers read back.
 */
public class FlowerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Commodity> items = new ArrayList<>();

    public FlowerListAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }

    public void setItems(List<Commodity> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<Commodity> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list is replaced or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_flower_item, parent, false);
        Commodity commodity = items.get(position);
        // The tag is set on every bind, recycled cells included, so a click handler reading it
        // sees the commodity currently shown.
        view.setTag(commodity);

        ImageView image = (ImageView) view.findViewById(R.id.flower_item_image);
        String url = commodity.getFirstImageUrl();
        // Loads a 300 thumbnail of the first image. With no url, the request pending on the reused
        // view is cancelled so an older commodity's image cannot arrive later, and the placeholder
        // is shown instead.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(url, 300))
                    .placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(image);
        } else {
            Picasso.with(context).cancelRequest(image);
            image.setImageResource(R.drawable.img_loading);
        }
        ((TextView) view.findViewById(R.id.flower_item_title)).setText(commodity.title);
        ((TextView) view.findViewById(R.id.flower_item_price)).setText(
                TextUtils.isEmpty(commodity.price) ? "" : commodity.price + (commodity.priceUnit == null ? "" : commodity.priceUnit));
        return view;
    }
}
