/*
 * Stacks a title row above a horizontal row of rounded 90 dp image tiles, one per SearchHistory
 * entry. Both rows are inflated in the constructor. The title row gets
 * SearchHistoryClearClickListener and each tile gets a SearchHistoryItemClickListener bound to its
 * entry. setTitle and setData update the two rows afterwards.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerix.customer.R;
import com.bramerix.customer.cache.SearchHistory;
import com.bramerix.customer.utils.DensityUtils;

import java.util.List;

/**
 * 最近的搜索记录，一行照片
 */
@Deprecated
public class SearchHistoryView extends LinearLayout {

	private LayoutInflater inflater;
	private TextView titleView;
	private LinearLayout historyContainer;

	SearchHistoryListener itemClickListener;

	public SearchHistoryView(Context context) {
		this(context, null);
	}

	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// 标题
		View titleLayout = inflater.inflate(R.layout.cmp_newest_history_title,
				this, false);
		titleView = (TextView) titleLayout.findViewById(R.id.title);
		titleLayout
				.setOnClickListener(new SearchHistoryClearClickListener(this));
		addView(titleLayout);

		// 历史记录
		View historyLayout = inflater.inflate(R.layout.cmp_newest_history_body,
				this, false);
		historyContainer = (LinearLayout) historyLayout
				.findViewById(R.id.history_container);
		addView(historyLayout);
	}

	public void setData(List<SearchHistory> data) {

		// Null or empty data returns early, leaving the tiles from the last call on screen.
		if (data == null || data.size() <= 0 || historyContainer == null) {
			return;
		}

		// Old tiles are removed, so repeated calls replace the row instead of appending to it.
		if (historyContainer.getChildCount() > 0) {
			historyContainer.removeAllViews();
		}

		for (SearchHistory single : data) {
			RoundedImageView imageView = new RoundedImageView(getContext());
			LayoutParams params = new LayoutParams(
					DensityUtils.dpToPx(getContext(), 90),
					DensityUtils.dpToPx(getContext(), 90));
			// Each tile gets a 10 dp left margin, so the first one is also inset from the
			// container's edge.
			params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setCornerRadiusDimen(R.dimen.image_radio);
			imageView.setOval(false);
			imageView
					.setOnClickListener(new SearchHistoryItemClickListener(this,
							single));
			historyContainer.addView(imageView);

		}
	}

	public void setOnItemClickListener(SearchHistoryListener listener) {
		this.itemClickListener = listener;
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
