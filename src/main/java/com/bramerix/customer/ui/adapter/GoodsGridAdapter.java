/*
 * Shows goods in a grid with two alternating item layouts and keeps each item's click and favorite
 * counters in step with actions taken elsewhere. increaseClicks, addFavorite and removeFavorite
 * find an item by id, change that ClothDetail in place and refresh, so the list given to setData
 * holds the same changes.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class GoodsGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ClothDetail> goods = new ArrayList<ClothDetail>();
	
	public GoodsGridAdapter(Context cxt) {
		context = cxt;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * Returns the first index whose id matches, compared null-safely with TextUtils.equals, or -1
     * when nothing matches.
     */
    private int indexOfGoods(String id) {
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
            	ClothDetail item = goods.get(i);
                if (TextUtils.equals(item.id, id)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    public void increaseClicks(String goodsId) {
    	int pos = indexOfGoods(goodsId);
        if (pos != -1) {
        	ClothDetail item = goods.get(pos);
        	item.clicks += 1;
            notifyDataSetChanged();
        }
    }

    public void setData(List<ClothDetail> data) {
		// Null is ignored and the current goods stay.
		if (data != null) {
			this.goods = data;
			notifyDataSetChanged();
		}
	}
	
	public void addFavorite(String goodsId) {
        int pos = indexOfGoods(goodsId);
        if (pos != -1) {
        	ClothDetail item = goods.get(pos);
        	item.favorites += 1;
        	// The per-user flag is set to 1 here and back to 0 by removeFavorite.
        	item.myFavorites = 1;
            notifyDataSetChanged();
        }
    }
	
	/**
	 * Only the elements not yet listed are appended. Empty data is a no-op.
	 */
	public void addData(List<ClothDetail> data) {
		// contains uses ClothDetail.equals to decide what is already listed.
		if (data != null && !goods.containsAll(data)) {
			for (ClothDetail item : data) {
				if (!goods.contains(item)) {
					goods.add(item);
				}
			}
			notifyDataSetChanged();
		}
	}
	
	public void removeFavorite(String goodsId) {
        int pos = indexOfGoods(goodsId);
        if (pos != -1) {
        	ClothDetail item = goods.get(pos);
        	// Decrements with a floor of zero: 3 becomes 2, while 1 and 0 both become 0.
        	item.favorites = (item.favorites - 1) <= 0 ? 0L : (item.favorites - 1);
        	item.myFavorites = 0;
            notifyDataSetChanged();
        }
    }
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Even positions get type 0 and odd ones type 1; with two view types the list hands
		// getView only a convertView of the matching type, so a recycled view always has the right
		// layout.
		return position % 2 == 0 ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		View view = null;
		GoodsViewHolder2 holder = null;
		// Each type picks its own layout, and one holder class serves both, so the two layouts
		// must share the same view ids.
		if (convertView == null) {
			switch (type) {
				case 0:
					view = inflater.inflate(R.layout.grid_store_goods_item, parent, false);
					break;
				case 1:
					view = inflater.inflate(R.layout.grid_store_goods_item2, parent, false);
					break;
				default:
					view = inflater.inflate(R.layout.grid_store_goods_item, parent, false);
					break;
			}
			holder = new GoodsViewHolder2(view);
		} else {
			view = convertView;
			holder = (GoodsViewHolder2) view.getTag();
		}
		
		ClothDetail item = (ClothDetail) getItem(position);
		if (item != null && holder != null) {
            if (!TextUtils.isEmpty(item.imgUrl)) {
            	String[] imgUrls = item.imgUrl.split(",");
                String targetUrl = ImageUrlUtils.getThumbnailUrl(imgUrls[0], 300);
                Picasso.with(context).load(targetUrl)
                            .placeholder(R.drawable.img_loading)
                            .error(R.drawable.img_loading)
                            .tag(context).into(holder.image);
            } else {
                // Cancelling keeps an earlier load meant for this recycled view from replacing the
                // placeholder.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.img_loading);
            }
            holder.title.setText(item.getGoodsTitle());
            // Only a plain number is shown with its unit. "25" or "25.5" shows as the price, while
            // "25/米" gets the negotiable-price text.
            if (!TextUtils.isEmpty(item.price) && item.price.matches("\\d+(\\.\\d+)?")) {
                holder.price.setText(item.price);
                holder.unit.setVisibility(View.VISIBLE);
                // An empty unit shows as empty text while the unit view stays visible.
                holder.unit.setText(TextUtils.isEmpty(item.priceUnit) ? "" : item.priceUnit);
            } else {
                holder.price.setText("价格面议");
                holder.unit.setVisibility(View.GONE);
            }
		}
		
		return view;
	}

}
