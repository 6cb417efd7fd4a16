package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.util.UrlUtils;

import java.util.List;

/**
 * Titled grid of up to four cloth cards, laid out two per row.
 */
public class HotClothView extends LinearLayout implements HotClothHost {
	HotClothListener itemClickListener;

	private LayoutInflater inflater;
	private TextView titleView;

	private LinearLayout container;

	public HotClothView(Context context) {
		this(context, null);
	}

	public HotClothView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.VERTICAL);

		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = inflater.inflate(R.layout.cmp_newest_history_title,
				this, false);
		this.titleView = (TextView) titleView.findViewById(R.id.title);

		// The listener sits on the whole inflated title layout, not just on the title text.
		titleView.setOnClickListener(new HotClothMoreClickListener(this));
		addView(titleView);
		
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Fills one card. A null detail leaves the layout defaults untouched.
	 */
	private void bindItem(View clothView, ClothDetail detail) {
		ImageView clothImage = (ImageView) clothView
				.findViewById(R.id.goods_img);
		TextView clothName = (TextView) clothView
				.findViewById(R.id.goods_name);
		TextView clothPrize = (TextView) clothView
				.findViewById(R.id.goods_prize);
		TextView prizeUnit = (TextView) clothView
				.findViewById(R.id.prize_unit);

		if (detail != null) {
			String imgUrl = UrlUtils.buildSizedUrl(detail.imgUrl, 360);
			ImageLoader.getInstance().displayImage(imgUrl, clothImage);

			StringBuilder desc = new StringBuilder();

			if (!TextUtils.isEmpty(detail.mark)) {
				desc.append("名称:" + detail.mark);
				desc.append(" ");
			}

			if (!TextUtils.isEmpty(detail.title)) {
				desc.append("货号:" + detail.title);
			}

			// With neither mark nor title, the card shows the grey placeholder name.
			if (TextUtils.isEmpty(desc)) {
				clothName.setText("布料名称");
				clothName.setTextColor(Color.parseColor("#BBBBBB"));
			} else {
				clothName.setText(desc);
				clothName.setTextColor(Color.BLACK);
			}

			// An empty price, or one containing "面议", shows the fixed text and hides the unit.
			// INVISIBLE keeps the unit's space, so cards stay aligned.
			if (TextUtils.isEmpty(detail.price)
					|| detail.price.contains("面议")) {
				clothPrize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				clothPrize.setText("价格面议");
				prizeUnit.setVisibility(View.INVISIBLE);
			} else {
				clothPrize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				prizeUnit.setVisibility(View.VISIBLE);
				// "25.00/米" yields "25.00" and "/米". Any other split count shows only the first
				// part and leaves the unit with its layout text, so "1/2/3" shows "1".
				String[] priceArray = detail.price.split("/");

				if (priceArray.length == 2) {
					clothPrize.setText(priceArray[0]);
					prizeUnit.setText("/" + priceArray[1]);
				} else {
					clothPrize.setText(priceArray[0]);
				}
			}
		}
	}

	/**
	 * A null or empty list leaves the previous cards in place. Click listeners are attached only
	 * if setOnItemClickListener was called before this.
	 */
	public void setData(List<ClothDetail> clothes) {
		if (clothes == null || clothes.size() <= 0 || container == null) {
			return;
		}

		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		
		// At most four cards are shown, which is why only the row starting at position 3 needs a
		// top margin.
		if (clothes.size() > 4) {
			clothes = clothes.subList(0, 4);
		}
		
		LinearLayout lineLayout = null;
		
		// Two items per row: odd positions start a new row, even positions complete it
		for (int i = 1; i<=clothes.size(); i++) {
			final ClothDetail cloth = clothes.get(i-1);
			
			// The second card takes a 10dp left margin as the gap, and the row is added to the
			// container once both cards are in.
			if (i % 2 == 0) {
				View clothView = inflater.inflate(R.layout.grid_hot_cloth_item,
						null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0,
						0);

				clothView.setLayoutParams(params);
				if (itemClickListener != null) {
					clothView
							.setOnClickListener(new HotClothItemClickListener(this,
									cloth));
				}
				
				lineLayout.addView(clothView);
				
				bindItem(clothView, cloth);
				
				container.addView(lineLayout);
			} else {
				lineLayout = new LinearLayout(getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 3) {
					layoutParams.setMargins(0, DensityUtils.dpToPx(getContext(), 10), 0, 0);
				}
				lineLayout.setLayoutParams(layoutParams );
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				lineLayout.setPadding(DensityUtils.dpToPx(getContext(), 10), 0, DensityUtils.dpToPx(getContext(), 10), 0);
				
				View clothView = inflater.inflate(R.layout.grid_hot_cloth_item, null);
				clothView.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				
				if (itemClickListener != null) {
					clothView.setOnClickListener(new HotClothItemClickListener(
							this, cloth));
				}
				
				lineLayout.addView(clothView);
				
				bindItem(clothView, cloth);
				
				// With an odd count the last row holds one card and would otherwise never be
				// added.
				if (i == clothes.size()) {
					container.addView(lineLayout);
				}
			}
		}
	}

	public void setOnItemClickListener(HotClothListener listener) {
		itemClickListener = listener;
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
