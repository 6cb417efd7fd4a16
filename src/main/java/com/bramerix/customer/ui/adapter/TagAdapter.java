/*
 * Binds a list of shops to rows built from list_shop_item and hands each row's content to
 * ShopViewHolder. setItems replaces and addItems appends the shops, each redrawing the list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop rows of the shop search and shop recommendation lists, drawn like ShopListAdapter's rows.
 */
public class TagAdapter extends BaseAdapter {
	private List<Shop> shops = new ArrayList<Shop>();
	private LayoutInflater inflater;

	public TagAdapter(Context context) {
		// ShopViewHolder's click listeners read the shared context of ShopListAdapter.
		ShopListAdapter.context = context;
		// Assigning the shared field replaces whatever context an earlier adapter stored there;
		// the inflater comes from the same context.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<Shop> items) {
		shops.clear();
		if (items != null) {
			shops.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void addItems(List<Shop> items) {
		if (items != null) {
			shops.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the shops are replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_shop_item, parent, false);
			holder = new ShopViewHolder(view);
		} else {
			view = convertView;
			// A recycled row reuses the holder kept in its view tag instead of building a new one.
			holder = (ShopViewHolder) view.getTag();
		}
		if (holder != null) {
			// Binding runs on every call, recycled rows included, so each row shows the shop at
			// its current position.
			holder.bind(shops.get(position));
		}
		return view;
	}
}
