/*
 * Lays products out two per list row. setData and appendData keep a flat mData list and rebuild
 * mFormatData, a list of row slices, after each change. getCount and getItem work on rows, and
 * getView fills the children of an inflated row layout with one product each, hiding unused slots
 * in a short last row. Each filled slot shows a thumbnail, title and price, and a tap opens
 * ClothDetailActivity with the product as the "goods_data" extra. setItemHeight gives every row
 * one fixed height.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ClothDetailActivity;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Home2Adapter extends BaseAdapter {
	
	private static final int NUMBER_COLUMN = 2;
	
	private ArrayList<ClothDetail> mData = new ArrayList<ClothDetail>();
	private Context mContext;
	private LayoutInflater mInflater;
	private AbsListView.LayoutParams mLayoutParams;
	private int mItemHeight;
	/**
	 * Rows are subList views backed by mData, so they must be rebuilt whenever mData changes size,
	 * as setData and appendData do.
	 */
	private ArrayList<List<ClothDetail>> mFormatData = new ArrayList<List<ClothDetail>>();

	public Home2Adapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return mFormatData.size();
	}

	@Override
	public Object getItem(int position) {
		return mFormatData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup viewGroup;
		if (convertView == null) {
			viewGroup = (ViewGroup) mInflater.inflate(R.layout.list_home_2_item, parent, false);
		} else {
			viewGroup = (ViewGroup) convertView;
		}
		// The params are set on every bind so recycled rows pick up a height changed by
		// setItemHeight.
		viewGroup.setLayoutParams(mLayoutParams);
		List<ClothDetail> dataSet = mFormatData.get(position);
		if (dataSet != null && dataSet.size() > 0) {
			for (int i = 0; i < dataSet.size(); i++) {
				final ClothDetail detail = dataSet.get(i);
				// Child i of the row layout is used as the slot for the i-th product, so the
				// layout's first children must be the product slots, in order.
				View child = viewGroup.getChildAt(i);
				// Made visible again because a recycled row may have had this slot hidden when it
				// showed a short last row.
				child.setVisibility(View.VISIBLE);
				
				ImageView goodsImage = (ImageView) child.findViewById(R.id.goods_img);
				if (goodsImage != null) {
					ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(detail.imgUrl), goodsImage);
				}
				
				TextView nameView = (TextView) child.findViewById(R.id.goods_name);
				nameView.setText(detail.title);
				
				TextView priceView = (TextView) child.findViewById(R.id.goods_prize);
				TextView unitView = (TextView) child.findViewById(R.id.prize_unit);
				
				// An empty price, or one containing the 面议 marker, gets smaller text and a fixed
				// label with the unit hidden; any other price is shown after the yuan sign with
				// the unit visible.
				if (TextUtils.isEmpty(detail.price) || detail.price.contains("面议")) {
					priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
					priceView.setText("价格面议");
					unitView.setVisibility(View.GONE);
				} else {
					priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
					priceView.setText("￥" + detail.price);
					unitView.setVisibility(View.VISIBLE);
				}
				
				// The listener captures this slot's product and is replaced on every bind, so a
				// recycled slot opens the item it currently shows.
				child.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ClothDetailActivity.class);
						intent.putExtra("goods_data", detail);
						mContext.startActivity(intent);
					}
				});
				
			}
			// INVISIBLE rather than GONE keeps the empty slot's space, so a lone last item stays
			// one column wide.
			for (int i = dataSet.size(); i < Math.min(NUMBER_COLUMN, viewGroup.getChildCount()); i++) {
				viewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
			}
		}
		return viewGroup;
	}
	
	public void setItemHeight(int height) {
		if (mItemHeight != height) {
			mItemHeight = height;
			mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
			notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<ClothDetail> datas) {
		if (datas != null) {
			this.mData = datas;
			mFormatData = buildData(mData);
			notifyDataSetChanged();
		}
	}

	public void appendData(List<ClothDetail> datas) {
		// The batch is skipped when all of it is already present; otherwise only items not already
		// in mData, by equals, are added.
		if (datas != null && !mData.containsAll(datas)) {
			for (ClothDetail data : datas) {
				if (!mData.contains(data)) {
					this.mData.add(data);
				}
			}
			mFormatData = buildData(mData);
			notifyDataSetChanged();
		}
	}

	// splits the flat list into rows of NUMBER_COLUMN items
	private ArrayList<List<ClothDetail>> buildData(List<ClothDetail> datas) {
		ArrayList<List<ClothDetail>> data = new ArrayList<List<ClothDetail>>();
		if (datas != null && datas.size() > 0) {
			// The row count is the item count divided by two and rounded up: 5 items give 3 rows.
			int size = (int) Math.ceil(datas.size() / (double) NUMBER_COLUMN);
			for (int i = 0; i < size ; i++) {
				// The last row runs to the end of the list: with 5 items the rows are [0,2), [2,4)
				// and [4,5).
				if (i == size - 1) {
					data.add(datas.subList(i * NUMBER_COLUMN, datas.size()));
					break;
				} else {
					data.add(datas.subList(i * NUMBER_COLUMN, (i + 1) * NUMBER_COLUMN));
					continue;
				}
			}
		}
		return data;
	}
}
