/*
 * Backs a grid of product thumbnails, one cell per item in mData, each inflated from a layout
 * holding a single image. setData swaps in the caller's list, appendData merges new items into it,
 * and setItemHeight gives every cell one fixed height; each change notifies the grid to redraw.
 * Item ids are positions.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
	
	private ArrayList<ClothDetail> mData = new ArrayList<ClothDetail>();
	private Context mContext;
	private LayoutInflater mInflater;
	private AbsListView.LayoutParams mLayoutParams;
	private int mItemHeight;

	public HomeAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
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
		View v = convertView;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.grid_home_item, parent, false);
		}
		// The params are applied on every bind so that cells recycled before a setItemHeight call
		// also take the new height.
		v.setLayoutParams(mLayoutParams);
		ClothDetail detail = (ClothDetail) getItem(position);
		if (detail != null) {
			ImageView image = (ImageView) v.findViewById(R.id.image);
			// The image shown is the URL built by Utils.genImageThumbnail from imgUrl, not imgUrl
			// itself.
			ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(detail.imgUrl), image);
		}
		return v;
	}
	
	public void setItemHeight(int height) {
		if (mItemHeight != height) {
			this.mItemHeight = height;
			mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
			notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<ClothDetail> datas) {
		if (datas != null) {
			// The caller's list is kept by reference, so a later appendData adds items to that
			// same list.
			this.mData  = datas;
			notifyDataSetChanged();
		}
	}

	public void appendData(List<ClothDetail> datas) {
		// A batch already fully present is ignored. Of a partly overlapping batch only the new items
		// are appended.
		if (datas != null && !mData.containsAll(datas)) {
			for (ClothDetail data : datas) {
				if (!mData.contains(data)) {
					this.mData.add(data);
				}
			}
			notifyDataSetChanged();
		}
	}
}
