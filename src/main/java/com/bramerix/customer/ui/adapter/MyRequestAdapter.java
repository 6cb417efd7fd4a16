/*
 * Lists request records, each row showing the requested product's image, title and price, the
 * store's name, badge and rating, and the request status. Rows are inflated once and their child
 * views kept in a ViewHolder set as the row tag. setData replaces the list by reference and
 * appendData adds a batch unless it is already entirely present; both redraw.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.ClothUser;

import java.util.ArrayList;
import java.util.List;

public class MyRequestAdapter extends BaseAdapter {
	
	private List<ClothUser> mData = new ArrayList<ClothUser>();
	private LayoutInflater mInflater;

	public MyRequestAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(List<ClothUser> data) {
		if (data != null) {
			mData = data;
			notifyDataSetChanged();
		}
	}
	
	public void appendData(List<ClothUser> datas) {
		// A batch containing any new item is added whole, so items already in the list can appear
		// twice.
		if (datas != null && !mData.containsAll(datas)) {
			this.mData.addAll(datas);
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_request_item, viewGroup, false);
			holder = new ViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ClothUser clothUser = (ClothUser) getItem(position);
		if (clothUser != null) {
			// clothUser.cloth and cloth.user are used without null checks, so both must be set for
			// every item.
			ClothDetail cloth = clothUser.cloth;
			// The first of the comma-separated paths in imgUrl is appended to the site host, loaded
			// at full size without the thumbnail helper.
			ImageLoader.getInstance().displayImage("http://www.fabricshop.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]), holder.goodsImage);
			String title = cloth.title;
			// An empty title shows a placeholder; any other title gets a label prefix.
			if (TextUtils.isEmpty(title)) {
				title = "暂无";
			} else {
				title = "货号：" + title;
			}
			holder.goodsName.setText(title);
			
			holder.goodsPrize.setText(cloth.price);
			// Same price rule as the home rows but with larger text: 14sp for the fixed label,
			// 18sp for an amount shown after the yuan sign with the unit visible.
			if (TextUtils.isEmpty(cloth.price) || cloth.price.contains("面议")) {
				holder.goodsPrize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
				holder.goodsPrize.setText("价格面议");
				holder.priceUnit.setVisibility(View.GONE);
			} else {
				holder.goodsPrize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
				holder.goodsPrize.setText("￥" + cloth.price);
				holder.priceUnit.setVisibility(View.VISIBLE);
			}
			
			holder.storeName.setText(cloth.user.company);
			int badge = cloth.user.level;
			// Only the upper bound is capped: a store at level 7 gets drawable level 3, while
			// lower values pass through unchanged.
			if (badge >= 3){
				badge = 3;
			}
			holder.storeBadge.getDrawable().setLevel(badge);
			
			int rating = cloth.user.rating;
			// The rating is capped at 5 before it reaches the RatingBar, so a rating of 8 shows as
			// 5.
			if (rating >= 5) {
				rating = 5;
			}
			holder.storeLevel.setRating(rating);
			
			if (!TextUtils.isEmpty(String.valueOf(clothUser.status))) {
				holder.requestState.setText(String.valueOf(clothUser.status));
			} else {
				holder.requestState.setText("未知状态");
			}
		}
		return view;
	}

	static class ViewHolder {
		ImageView goodsImage;
		TextView storeName;
		ImageView storeBadge;
		TextView goodsName;
		TextView goodsPrize;
		TextView priceUnit;
		RatingBar storeLevel;
		TextView requestState;

		public ViewHolder(View view) {
			goodsImage = (ImageView) view.findViewById(R.id.goods_img);
			storeName = (TextView) view.findViewById(R.id.store_name);
			storeBadge = (ImageView) view.findViewById(R.id.store_badge);
			storeLevel = (RatingBar) view.findViewById(R.id.store_level);
			goodsName = (TextView) view.findViewById(R.id.goods_name);
			goodsPrize = (TextView) view.findViewById(R.id.goods_prize);
			priceUnit = (TextView) view.findViewById(R.id.goods_unit);
			requestState = (TextView) view.findViewById(R.id.request_state);
			// Tagging here is what allows the recycled-row branch of getView to cast getTag back
			// to a ViewHolder.
			view.setTag(this);
		}
	}

}
