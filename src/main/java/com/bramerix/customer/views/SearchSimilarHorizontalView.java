/*
 * Shows a list of ClothDetail items as a horizontal row of 44 dp rounded thumbnails inside an
 * inflated container. setData replaces the row and keeps the list for getData. Each thumbnail
 * loads the first URL in the item's imgUrl through Picasso and forwards clicks through
 * SearchSimilarClickListener bound to that item.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchSimilarHorizontalView extends LinearLayout {

	private LayoutInflater inflater;
	private LinearLayout historyContainer;
	private List<ClothDetail> data;

	SearchClothDetailListener itemClickListener;

	public SearchSimilarHorizontalView(Context context) {
		this(context, null);
	}

	public SearchSimilarHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 历史记录
		View historyLayout = inflater.inflate(R.layout.cmp_newest_history_body,
				this, false);
		historyContainer = (LinearLayout) historyLayout
				.findViewById(R.id.history_container);
		// The padding is 16 dp on the left and 8 dp on the right. Together with each tile's 8 dp
		// right margin, this leaves 16 dp after the last tile.
		historyContainer.setPadding(DensityUtils.dpToPx(context, 16), 0,
				DensityUtils.dpToPx(context, 8), 0);
		addView(historyLayout);
	}

	public List<ClothDetail> getData() {
		return data;
	}

	public void setData(List<ClothDetail> data) {

		// Null or empty input returns early, keeping both the previous tiles and the previous
		// data.
		if (data == null || data.size() <= 0 || historyContainer == null) {
			return;
		}

		if (historyContainer.getChildCount() > 0) {
			historyContainer.removeAllViews();
		}

		this.data = data;
		for (int i = 0; i < data.size(); i++) {
			final ClothDetail single = data.get(i);
			RoundedImageView imageView = new RoundedImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setCornerRadiusDimen(R.dimen.image_radio);
			imageView.setOval(false);
			LayoutParams params = new LayoutParams(
					DensityUtils.dpToPx(getContext(), 44),
					DensityUtils.dpToPx(getContext(), 44));
			params.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 8), 0);
			imageView.setLayoutParams(params);

			imageView.setOnClickListener(new SearchSimilarClickListener(this, single));

			if (!TextUtils.isEmpty(single.imgUrl)) {
				// imgUrl may list several URLs separated by commas, and only the first is shown,
				// so "a,b" gives "a". The thumbnail URL uses a size argument of 300.
				String url = ImageUrlUtils.getThumbnailUrl(single.imgUrl.split(",")[0], 	300);
				Picasso.with(getContext())
						.load(url)
						.placeholder(R.drawable.img_loading)
						.error(R.drawable.img_loading)
						.resize(DensityUtils.dpToPx(getContext(), 44),
								DensityUtils.dpToPx(getContext(), 44)).centerCrop()
						.into(imageView);
			} else {
				// An item without an image URL keeps the loading drawable.
				imageView.setImageResource(R.drawable.img_loading);
			}
			historyContainer.addView(imageView);

		}
	}

	public void setOnItemClickListener(SearchClothDetailListener listener) {
		this.itemClickListener = listener;
	}

}
