/*
 * Shows search history entries as square rounded thumbnails loaded from local file paths.
 * setItemHeight takes one size and uses it for both width and height, storing it in mItemWidth.
 * getView reapplies the shared params to any view whose width no longer matches that size. Item
 * ids are the stored history ids rather than positions.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.dao.tables.SearchHistory;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	
	private List<SearchHistory> mHistories = new ArrayList<SearchHistory>();
	private Context mContext;
	private AbsListView.LayoutParams params;
	private int mItemWidth;
	
	public HistoryAdapter(Context context) {
		mContext = context;
		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return mHistories.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from SearchHistory.id, so two entries with the same id report the same item id.
		return mHistories.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoundedImageView image;
		View v = convertView;
		if (convertView == null) {
			image = new RoundedImageView(mContext);
			image.setCornerRadius(DensityUtils.dp2px(mContext, 4));
			image.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v = image;
		} else {
			image = (RoundedImageView) v;
		}
		// Before setItemHeight is called, params has width MATCH_PARENT (-1), which never equals
		// mItemWidth 0, so params are reapplied on every bind; after setItemHeight(200), a view
		// already sized 200 by 200 is left as it is.
		if (image.getLayoutParams().width != mItemWidth) {
			image.setLayoutParams(params);
		}
		SearchHistory history = (SearchHistory) getItem(position);
		if (history != null) {
			ImageLoader.getInstance().displayImage("file://" + history.url,
					image);
		}
		return v;
	}
	
	public void setItemHeight(int height) {
		if (mItemWidth != height) {
			mItemWidth = height;
			params = new AbsListView.LayoutParams(mItemWidth, mItemWidth);
			notifyDataSetChanged();
		}
	}
	
	public void clearData() {
		mHistories.clear();
		notifyDataSetChanged();
	}

	public void setData(List<SearchHistory> result) {
		if (result != null) {
			// The caller's list is kept by reference, so a later clearData empties that same list.
			mHistories = result;
			notifyDataSetChanged();
		}
	}

}
