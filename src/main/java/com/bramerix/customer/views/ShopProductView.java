/*
 * Shows a list of ClothDetail items as a horizontal row of 70 dp rounded thumbnails. setData
 * replaces the row, stores the list and gives each tile a ProductClickListener bound to its item.
 * Images load through Picasso from the first comma-separated URL in imgUrl.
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

/**
 * 一行商品图片的列表
 */
public class ShopProductView extends LinearLayout {

	private LayoutInflater inflater;
	private LinearLayout container;

	ProductItemCallback itemClickListener;

	private List<ClothDetail> data;

	public ShopProductView(Context context) {
		this(context, null);
	}

	public ShopProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// 历史记录
		View historyLayout = inflater.inflate(R.layout.cmp_newest_history_body,
				this, false);
		container = (LinearLayout) historyLayout
				.findViewById(R.id.history_container);
		// 6 dp of left padding plus each tile's 10 dp left margin puts the first tile 16 dp from
		// the edge, matching the 16 dp on the right.
		container.setPadding(DensityUtils.dpToPx(context, 6), 0,
				DensityUtils.dpToPx(context, 16), 0);
		addView(historyLayout);
	}

	public void setData(List<ClothDetail> data) {

		// Null or empty input returns early, keeping the previous tiles and data.
		if (data == null || data.size() <= 0 || container == null) {
			return;
		}

		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}

		this.data = data;
		// The tile size is converted from dp once and reused for every tile.
		int size = DensityUtils.dpToPx(getContext(), 70);
		for (int i = 0; i < data.size(); i++) {
			ClothDetail single = data.get(i);

			RoundedImageView imageView = new RoundedImageView(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setCornerRadiusDimen(R.dimen.image_radio);
			imageView.setOval(false);
			imageView.setOnClickListener(new ProductClickListener(this, single));
			if (!TextUtils.isEmpty(single.imgUrl)) {
				// Only the first URL is used, and no placeholder or error drawable is set here. An
				// item with an empty imgUrl gets no image at all.
				String url = ImageUrlUtils.getThumbnailUrl(single.imgUrl.split(",")[0], 	300);
				Picasso.with(getContext()).load(url).into(imageView);
			}
			container.addView(imageView);
		}
	}

	public void setOnItemClickListener(ProductItemCallback listener) {
		this.itemClickListener = listener;
	}
}
