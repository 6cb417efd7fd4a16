/*
 * Shows a titled horizontal card of shop entries, one inflated item view per User. setData stores
 * the list, and refreshItems grows or shrinks the item views through adjustItemCount and
 * removeItems until they match the data one to one. It then rebinds each view and sets a click
 * listener that carries its index. itemViews mirrors the container's children in order, so the two
 * are always changed together, and existing item views are rebound rather than re-inflated.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.DisplayUtils;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalShopView extends LinearLayout {

	private ViewGroup container;
	private View customTitleView;

	private List<User> data = new ArrayList<User>();
	private List<View> itemViews = new ArrayList<View>();

	OnHorizontalItemClickListener itemClickListener;
	
	public HorizontalShopView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * With no view, this inflates a new item and a holder; otherwise it reuses the holder kept as
	 * the view's tag. A null item, as adjustItemCount passes, only creates the view without
	 * filling it.
	 */
	private View bindView(View v, User item) {
		HorizontalShopHolder holder;
		if (null == v) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.list_home_shop_item, this, false);
			holder = new HorizontalShopHolder(this, v);
		} else {
			holder = (HorizontalShopHolder) v.getTag();
		}

		if (null != holder && null != item) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(item.headUrl, 100),
					holder.avatar);
			holder.companyName.setText(item.company);
			// An empty or null business type shows a fallback text instead of the prefixed label.
			if (!TextUtils.isEmpty(item.bussinessType)) {
				holder.businessType.setText("主营:" + item.bussinessType);
			} else {
				holder.businessType.setText("暂无主营信息");
			}
		}

		return v;
	}

	private void refreshItems() {
		// An empty or null list returns early, leaving whatever item views already exist in place.
		if (null == data || data.size() == 0) {
			return;
		}

		adjustItemCount();

		if (data.size() != itemViews.size()) {
			throw new IllegalStateException("Data size not match view size");
		}

		for (int i = 0; i < data.size(); ++i) {
			View v = itemViews.get(i);
			// A fresh listener on each rebind keeps the stored index in step with the data
			// position.
			v.setOnClickListener(new HorizontalItemClickListener(this, i));
			bindView(v, data.get(i));
		}
	}

	private void removeItems(int count) {
		int childCount = container.getChildCount();
		// The count is clamped to the number of children, and the same count is taken from the end
		// of both itemViews and the container. For example, 5 children and count 2 remove indexes
		// 3 and 4.
		count = count > childCount ? childCount : count;
		for (int i = 0; i < count; ++i) {
			itemViews.remove(itemViews.size() - 1);
		}
		container.removeViews(childCount - count, count);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.cmp_home_card_horizental, this);

		setOrientation(VERTICAL);
		customTitleView = findViewById(R.id.title_view);
		container = (ViewGroup) findViewById(R.id.container);
	}

	private void adjustItemCount() {
		int dataCount = data.size();
		if (dataCount > itemViews.size()) {
			int adjustCount = dataCount - itemViews.size();
			for (int i = 0; i < adjustCount; ++i) {
				View v = bindView(null, null);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Each new item gets 5dp of horizontal margin inside the container.
				lp.setMargins(DisplayUtils.dpToPx(getContext(), 5), 0,
						DisplayUtils.dpToPx(getContext(), 5), 0);
				container.addView(v, lp);
				itemViews.add(v);
			}
		} else if (dataCount < itemViews.size()) {
			int adjustCount = itemViews.size() - dataCount;
			removeItems(adjustCount);
		}
	}

	public List<User> getData() {
		return data;
	}

	public void setData(List<User> data) {
		// The list is kept by reference, so getData returns the caller's own list.
		this.data = data;
		refreshItems();
	}

	public void setOnItemClickListener(OnHorizontalItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnTitleClickListener(OnClickListener listener) {
		customTitleView.setOnClickListener(listener);
	}

	public void setTitle(int strId) {
		TextView tv = (TextView) customTitleView.findViewById(R.id.title);
		tv.setText(strId);
	}

	public void setTitle(String title) {
		TextView tv = (TextView) customTitleView.findViewById(R.id.title);
		tv.setText(title);
	}
	
	public void setTitleMarkColor(int color) {
		customTitleView.findViewById(R.id.title_mark).setBackgroundColor(color);
	}
}
