/*
 * Shows cloth search results, one row per ClothDetail with title, price, first image and the
 * seller's store. When an item has no user yet, getView asks the server for it with the row holder
 * as the request key, and UserFetchCallback stores the user on the item and calls bindUser to fill
 * the store fields, so later binds of that item skip the request. setData replaces the data and
 * addData extends it.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.request.RequestManager;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClothSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ClothDetail> details = new ArrayList<ClothDetail>();
	
	public ClothSearchAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * An empty company shows the fallback text. Badge and level are made invisible and keep their
	 * space, while distance is removed from the layout.
	 */
	final void bindUser(User user, SearchItemHolder holder) {
		if (user != null) {
			String storeName = user.company;
            if (TextUtils.isEmpty(storeName)) {
            	storeName = "暂未完善";
            }
            holder.storeName.setText(storeName);
            holder.storeBadge.setVisibility(View.INVISIBLE);
            holder.storeLevel.setVisibility(View.INVISIBLE);

            holder.area.setText(user.addr);
			holder.distance.setVisibility(View.GONE);
		}
	}
	
	public ClothDetail getDetail(int position) {
		return details.get(position);
	}
	
	public void setData(List<ClothDetail> data) {
		// Clearing empties the previous list object in place, which is the caller's own list if it
		// came from an earlier setData.
		if (this.details != null && this.details.size() > 0) {
			details.clear();
		}
		this.details = data;
		notifyDataSetChanged();
	}
	
	public String getDetailId(int position) {
		return details.get(position).id;
	}
	
	/**
	 * The elements not already present are appended when at least one is new. Empty data is a
	 * no-op because containsAll is true.
	 */
	public void addData(List<ClothDetail> data) {
		// contains and containsAll use ClothDetail.equals, so that method decides what counts as
		// already listed.
		if (!details.containsAll(data)) {
			for (ClothDetail item : data) {
				if (!details.contains(item)) {
					details.add(item);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder = null;
		View view = null;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_search_item, parent, false);
			// The holder takes the id of the item shown at inflation time as its request key and
			// stores itself as the row's tag.
			holder = new SearchItemHolder(getDetailId(position), view);
		} else {
			view = convertView;
			holder = (SearchItemHolder) view.getTag();
		}
		
		ClothDetail item = getDetail(position);
		if (item != null) {
            String goodsName = item.title;
            if (TextUtils.isEmpty(goodsName)) {
            	goodsName = "暂未完善";
            } else {
            	goodsName = "货号：" + goodsName;
            }
            holder.title.setText(goodsName);

            // A missing price, or one containing 面议, shows the fallback at 12sp with the unit
            // hidden; any other price shows at 14sp with the unit.
            if (TextUtils.isEmpty(item.price) || item.price.contains("面议")) {
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.price.setText("价格面议");
                holder.unit.setVisibility(View.GONE);
            } else {
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.price.setText(item.price);
                holder.unit.setVisibility(View.VISIBLE);
            }
            
            if (!TextUtils.isEmpty(item.imgUrl)) {
            	// Only the first comma-separated URL is used, as a 300-size thumbnail.
            	String[] imgUrls = item.imgUrl.split(",");
            	String targetUrl = ImageUrlUtils.getThumbnailUrl(imgUrls[0], 300);
                Picasso.with(context).load(targetUrl)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .tag(context).into(holder.image);
            } else {
                // Cancelling keeps an earlier load meant for this recycled view from landing on an
                // item without images.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.img_loading);
            }
            
            User user = item.user;
            if (user == null) {
                // The old store text is cleared first so a recycled row doesn't show the previous
                // seller while the request runs.
                holder.storeName.setText("");
                holder.area.setText("");
                UserTypeToken typeToken = new UserTypeToken(this);
                JSONObject json = new JSONObject();
                try {
                    json.put("id", item.userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The holder is the request key, which lets the callback bind the row; the user id
                // goes both as an argument and as "id" in the JSON body.
                RequestManager.execute(holder,
                		"/pages/User/getById.do", item.userId, json, typeToken,
                        new UserFetchCallback(this, item));
            } else {
            	bindUser(user, holder);
            }
        }
		return view;
	}

}
