/*
 * Lists shops, each row showing the owner's store and a strip of its products, and updates owner
 * favorite counts in place. context is static because ShopViewHolder and the click listeners read
 * it without a reference to the adapter, so building a new adapter changes it for every existing
 * one as well.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Shop;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	static Context context;
	private List<Shop> shops = new ArrayList<Shop>();
	private LayoutInflater inflater;
	
	public ShopListAdapter(Context cxt) {
		context = cxt;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Matches on the owner's id, not on a shop id, and skips shops without an owner. Returns -1 for
	 * an empty list or no match.
	 */
	private int indexOfShop(String id) {
        if (shops != null && shops.size() > 0) {
            for (int i = 0; i < shops.size(); i++) {
            	Shop item = shops.get(i);
                if (item.owner != null && TextUtils.equals(item.owner.id, id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * This is the only way to empty the list, since setShops ignores empty data.
     */
    public void clear() {
        shops.clear();
        notifyDataSetChanged();
    }
    
    public void addFavorite(String shopId) {
        int pos = indexOfShop(shopId);
        if (pos != -1) {
        	Shop shop = shops.get(pos);
        	// The counters live on the owner and change in place; set puts the same object back at
        	// its index.
        	shop.owner.favorites += 1;
        	shop.owner.myFavorites = 1;
            shops.set(pos, shop);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the elements not yet listed are appended. Null or empty data is a no-op.
     */
    public void addShops(ArrayList<Shop> data) {
		if (data != null && !shops.containsAll(data)) {
			for (Shop shop : data) {
				if (!shops.contains(shop)) {
					shops.add(shop);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Null or empty data is ignored and the current shops stay. The caller's list is kept itself,
	 * not copied.
	 */
	public void setShops(List<Shop> data) {
		if (data != null && data.size() > 0) {
			this.shops = data;
			notifyDataSetChanged();
		}
	}
	
	public void removeFavorite(String shopId) {
        int pos = indexOfShop(shopId);
        if (pos != -1) {
        	Shop shop = shops.get(pos);
        	// Decrements with a floor of zero: 1 becomes 0 and 0 stays 0.
        	shop.owner.favorites = (shop.owner.favorites - 1) <= 0 ? 0L : (shop.owner.favorites - 1);
        	shop.owner.myFavorites = 0;
            shops.set(pos, shop);
            notifyDataSetChanged();
        }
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_shop_item, parent, false);
			holder = new ShopViewHolder(view);
		} else {
			view = convertView;
			holder = (ShopViewHolder) view.getTag();
		}
		
		if (holder != null) {
			Shop item = (Shop) getItem(position);
			if (item != null) {
				holder.bind(item);
			}
		}
		
		return view;
	}
}
