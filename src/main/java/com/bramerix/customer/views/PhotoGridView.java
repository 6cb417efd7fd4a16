/*
 * Lays out a list of image URLs as a grid of rounded, center-cropped thumbnails whose column count
 * and square cell size depend on how many images there are. showImages rebuilds the children from
 * the list and loads each one through Picasso, and setData simply calls it. setOnItemClickListener
 * attaches handlers only to children that already exist, so images must be shown before it is
 * called.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一张或多张照片的容器，按照微信九宫格的规则来展示图片
 */
public class PhotoGridView extends GridLayout {

	// 列宽
	private int column1Width;
	private int column2Width;
	private int column3Width;
	/**
	 * Side length in pixels of every cell, copied from one of the three column widths on each
	 * non-empty showImages call.
	 */
	private int itemSize;// 根据显示的图片数量决定的列宽
	private int imageCount;

	private int itemGap;
	List<String> data = new ArrayList<>();

	PhotoGridListener itemClickListener;

	public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDimensions();
	}

	public PhotoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimensions();
	}

	public PhotoGridView(Context context) {
		super(context);
		loadDimensions();
	}

	private void loadDimensions() {
		column1Width = getResources().getDimensionPixelOffset(
				R.dimen.column_1_width);
		column2Width = getResources().getDimensionPixelOffset(
				R.dimen.column_2_width);
		column3Width = getResources().getDimensionPixelOffset(
				R.dimen.column_3_width);
		itemGap = getResources().getDimensionPixelOffset(
				R.dimen.column_gap_width);
	}

	public void showImages(List<String> imageUrls, boolean resolveUrl) {
		// A null list clears the children but keeps the previous data and imageCount.
		if (imageUrls == null) {
			removeAllViews();
			return;
		}
		if (data.size() > 0) {
			data.clear();
			removeAllViews();
		}
		data = imageUrls;
		imageCount = data.size();
		// One image gives one column at column1Width, and four give a 2x2 grid at column2Width.
		// Two, three, or five and more give three columns at column3Width. With zero images the
		// earlier column count and size are kept and no child is added.
		if (imageCount > 0) {
			if (imageCount == 1) {
				itemSize = column1Width;
				setColumnCount(1);
			} else if (imageCount == 4) {
				setColumnCount(2);
				itemSize = column2Width;
			} else if (imageCount > 4) {
				setColumnCount(3);
				itemSize = column3Width;
			} else {
				setColumnCount(3);
				itemSize = column3Width;
			}
		}

		for (int i = 0; i < imageCount; i++) {
			RoundedImageView view = new RoundedImageView(getContext());

			view.setCornerRadiusDimen(R.dimen.image_radio);
			view.setOval(false);

			MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
					itemSize, itemSize);
			marginLayoutParams.rightMargin = itemGap;
			marginLayoutParams.bottomMargin = itemGap;
			view.setLayoutParams(new GridLayout.LayoutParams(marginLayoutParams));
			view.setClickable(true);
			view.setImageResource(R.drawable.img_loading);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String imageUrl = imageUrls.get(i);

			// The thumbnail URL is built with a size argument of 300; if it comes back empty the
			// loading drawable stays.
			String resolvedUrl = ImageUrlUtils.getThumbnailUrl(imageUrl, 300);

			if (!TextUtils.isEmpty(resolvedUrl)) {
				Picasso.with(getContext()).load(resolvedUrl).placeholder(R.drawable.img_loading)
						.error(R.drawable.img_loading).into(view);
			} else {
				view.setImageResource(R.drawable.img_loading);
			}

			// Inserting at i keeps each child's index equal to its list position, the index later
			// given to PhotoGridClickListener.
			this.addView(view, i);
		}
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		showImages(data, false);
	}

	public void setOnItemClickListener(PhotoGridListener listener) {
		this.itemClickListener = listener;
		if (itemClickListener != null) {
			// Only current children get a handler, and a null listener leaves existing handlers in
			// place.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setOnClickListener(
						new PhotoGridClickListener(this, i));
			}
		}
	}

}
