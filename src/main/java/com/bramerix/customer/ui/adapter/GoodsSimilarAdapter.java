/*
 * Feeds a grid of product thumbnails in which the first mNumberColumn positions are blank spacer
 * cells of height mHeaderHeight, so the first row of images starts below a header-sized gap. Every
 * position-based method subtracts mNumberColumn before indexing mData, and the two view types keep
 * spacer views and image views from being recycled into each other. setNumberColumn stores its
 * value without notifying, so the grid sees a new column count only after a later call, such as
 * setListData or setHeaderHeight, triggers a redraw.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;

public class GoodsSimilarAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<ClothDetail> mData = new ArrayList<ClothDetail>();
	private AbsListView.LayoutParams mGridLayoutParams;
	private int itemHeight;
	private int mHeaderHeight;
	private int mNumberColumn;
	
	public GoodsSimilarAdapter(Context context) {
		mContext = context;
		mGridLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
	}
	
	public void setListData(ArrayList<ClothDetail> datas) {
		if (datas != null) {
			mData = datas;
			notifyDataSetChanged();
		}
	}
	
	public void appendListData(ArrayList<ClothDetail> datas) {
		// containsAll skips a batch only when every one of its items is already present; a partly
		// overlapping batch is appended whole, repeated items included.
		if (datas != null && !mData.containsAll(datas)) {
			mData.addAll(datas);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// With 3 columns and 10 items the grid has 13 cells: positions 0 to 2 are spacers and
		// position 3 shows mData.get(0).
		return mData.size() + mNumberColumn;
	}

	@Override
	public Object getItem(int position) {
		return position < mNumberColumn ? null : mData.get(position - mNumberColumn);
	}

	@Override
	public long getItemId(int position) {
		return position < mNumberColumn ? 0 : position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position < mNumberColumn ? 1 : 0;
	}
	

	@Override
	public boolean isEnabled(int position) {
		// Spacer cells are disabled, so taps on the header row are not reported as item clicks.
		return !(position < mNumberColumn);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		View spacer;
		if (position < mNumberColumn) {
			// empty spacer cells occupying the header row
			spacer = convertView;
			if (convertView == null) {
				spacer = new View(mContext);
			}
			// The height is applied on every bind because a recycled spacer may still carry an
			// earlier header height.
			spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
			return spacer;
		} else {
			imageView = (ImageView) convertView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(mGridLayoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) imageView.getLayoutParams();
			// A recycled image view keeps the params it was created with, so a height changed by
			// setItemHeight is applied here only when the recycled height differs.
			if (lp.height != itemHeight) {
				lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
				imageView.setLayoutParams(lp);
			}
			ClothDetail cloth = (ClothDetail) getItem(position);
			if (null != cloth) {
				ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(cloth.imgUrl), imageView);
			}
			return imageView;
		}
	}
	
	public void setItemHeight(int height) {
		if (height != itemHeight) {
			this.itemHeight = height;
		}
		// The params are rebuilt and the grid notified even when the height is unchanged, so image
		// views created later start at the current itemHeight.
		mGridLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
		notifyDataSetChanged();
	}
	
	public void setHeaderHeight(int height) {
		if (height != mHeaderHeight) {
			mHeaderHeight = height;
			notifyDataSetChanged();
		}
	}
	
	public void setNumberColumn(int number) {
		mNumberColumn = number;
	}

}
