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
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A title row above a horizontal row of at most ten hot cloths. Each cloth is 90dp wide with a
 * 10dp left margin.
 */
@Deprecated
public class HotClothView2 extends LinearLayout implements HotClothHost {
	private LinearLayout container;
	private LayoutInflater inflater;
	HotClothListener itemClickListener;
	private TextView titleView;
	private List<ClothDetail> cloths = new ArrayList<ClothDetail>();

	public HotClothView2(Context context) {
		this(context, null);
	}

	public HotClothView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(R.layout.cmp_newest_history_title,
				this, false);
		this.titleView = (TextView) titleView.findViewById(R.id.title);
		titleView.setOnClickListener(new HotClothMoreClickListener(this));
		addView(titleView);

		View contView = inflater.inflate(R.layout.cmp_newest_history_body, this,
				false);
		container = (LinearLayout) contView.findViewById(R.id.history_container);

		addView(contView);
	}

	/**
	 * A null or empty list keeps the current children. A list of more than ten is cut to its first
	 * ten with subList, which is a view backed by the caller's list, so later changes to that list
	 * show through.
	 */
	public void setData(List<ClothDetail> cloths) {
		if (cloths != null && cloths.size() > 0 && container != null) {
			if (cloths.size() > 10) {
				this.cloths = cloths.subList(0, 10);
			} else
				this.cloths = cloths;

			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}

			for (final ClothDetail child : this.cloths) {
				final View childView = inflater.inflate(
						R.layout.list_hot_cloth_2, null);

				LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
						DensityUtils.dipToPx(getContext(), 90),
						LayoutParams.WRAP_CONTENT);
				vParams.setMargins(DensityUtils.dipToPx(getContext(), 10), 0, 0,
						0);
				childView.setLayoutParams(vParams);
				childView.setOnClickListener(new HotClothItemClickListener(this, child));

				ImageView imgView = ((ImageView) childView
						.findViewById(R.id.image));
				TextView priceView = ((TextView) childView
						.findViewById(R.id.price));
				TextView unitView = ((TextView) childView
						.findViewById(R.id.unit));
				// The placeholder is set only when the URL is empty; a non-empty URL loads its 300
				// thumbnail.
				if (TextUtils.isEmpty(child.imgUrl))
					imgView.setImageResource(R.drawable.img_loading);
				else
					Picasso.with(getContext()).load(ImageUrlUtils.getThumbnailUrl(child.imgUrl, 300)).into(imgView);
				String price = child.price;
				if (!TextUtils.isEmpty(price)) {
					// "12/米" shows "12" with "/米" as the unit. Without exactly one slash, only the
					// part before the first slash is shown and the unit view keeps its layout
					// text.
					String[] priceArr = price.split("/");
					priceView.setText(priceArr[0]);
					if (priceArr.length == 2)
						unitView.setText("/" + priceArr[1]);
				} else
					priceView.setText("价格面议");

				container.addView(childView);
			}
		}
	}

	public void setOnItemClickListener(HotClothListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	@Override
	public HotClothListener getItemClickListener() {
		return itemClickListener;
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
