/*
 * Builds a section with a clickable title row over a horizontal row of up to ten seller items,
 * each showing the seller's company name. Title clicks go to a HotSellerMoreClickListener and item
 * clicks to a HotSellerItemClickListener for that user, both constructed with this view. setData
 * replaces the row only when given a non-empty list.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HotSellerView extends LinearLayout {
	private LinearLayout container;
	private LayoutInflater inflater;
	HotSellerListener itemClickListener;
	private TextView titleView;
	/**
	 * Package-private and starts empty, so it is never null before the first setData.
	 */
	List<User> sellers = new ArrayList<User>();

	public HotSellerView(Context context) {
		this(context, null);
	}

	public HotSellerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.cmp_newest_history_title,
				this, false);
		this.titleView = (TextView) titleView.findViewById(R.id.title);
		titleView.setOnClickListener(new HotSellerMoreClickListener(this));
		addView(titleView);

		View contView = inflater.inflate(R.layout.cmp_newest_history_body, this,
				false);
		container = (LinearLayout) contView.findViewById(R.id.history_container);

		addView(contView);
	}

	public void setData(List<User> sellers) {
		if (sellers!= null && sellers.size() > 0 && container != null) {
			// Keeps only the first ten sellers, as a subList view backed by the caller's list.
			if (sellers.size() > 10) {
				this.sellers = sellers.subList(0, 10);
			} else
				this.sellers = sellers;

			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}

			for (final User user : this.sellers) {
				final View contView = inflater.inflate(
						R.layout.list_hot_seller_item, null);

				// Each item is 48dp wide with a 20dp left gap.
				LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
						DensityUtils.dipToPx(getContext(), 48),
						LayoutParams.WRAP_CONTENT);
				vParams.setMargins(DensityUtils.dipToPx(getContext(), 20), 0, 0,
						0);
				contView.setLayoutParams(vParams);
				contView.setOnClickListener(new HotSellerItemClickListener(this, user));

				ImageView imgView = ((ImageView) contView
						.findViewById(R.id.image));
				TextView nameView = ((TextView) contView
						.findViewById(R.id.name));
				// The default avatar is set only when shopUrl is empty. Otherwise the image stays
				// as the item layout defines it.
				if (TextUtils.isEmpty(user.shopUrl))
					imgView.setImageResource(R.drawable.avatar_default);

				nameView.setText(user.company);
				container.addView(contView);
			}
		}
	}

	public void setOnItemClickListener(HotSellerListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
