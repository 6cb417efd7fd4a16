/*
 * Shows a clickable title row over a vertical container of two-column rows of cloth cards. setData
 * pairs the items into horizontal rows, and bindItem fills each card's name, price and unit. In
 * each pair the first card gets a NewestClothDetailClickListener and the second a
 * NewestClothItemClickListener. A card gets a listener only if setOnItemClickListener was called
 * before setData.
 */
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

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.util.List;

@Deprecated
public class NewestClothView extends LinearLayout {
	private LinearLayout container;
	private LayoutInflater inflater;
	NewestClothListener itemClickListener;
	private TextView titleView;

	public NewestClothView(Context context) {
		this(context, null);
	}

	public NewestClothView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contView = inflater.inflate(R.layout.cmp_newest_history_title,
				this, false);
		titleView = (TextView) contView.findViewById(R.id.title);
		contView.setOnClickListener(new NewestClothMoreClickListener(this));
		addView(contView);
		// The container is built in code, not inflated, so it is never null after construction.
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A null cloth leaves the card's views as inflated.
	 */
	private void bindItem(View view, final ClothDetail cloth) {
		ImageView pictureView = (ImageView) view.findViewById(R.id.goods_img);
		TextView nameView = (TextView) view.findViewById(R.id.goods_name);
		TextView priceView = (TextView) view.findViewById(R.id.goods_prize);
		TextView priceUnitView = (TextView) view.findViewById(R.id.prize_unit);
		if (cloth != null) {
			String pictureUri = cloth.imgUrl;
			String thumbUri = ImageUrlUtils.getThumbnailUrl(pictureUri, 360);
			final StringBuilder sb = new StringBuilder();
			// mark "A" and title "B" give "名称:A 货号:B", the labelled name and item number. A mark
			// alone leaves a trailing space, as in "名称:A ".
			if (!TextUtils.isEmpty(cloth.mark)){
				sb.append("名称:"+cloth.mark);
				sb.append(" ");
			}
			if (!TextUtils.isEmpty(cloth.title)){
				sb.append("货号:"+cloth.title);
			}
			// When both fields are empty, a grey placeholder name replaces the black text.
			if (TextUtils.isEmpty(sb))
			{
				nameView.setText("面料名称");
				nameView.setTextColor(Color.parseColor("#BBBBBB"));
			} else {
				nameView.setText(sb);
				nameView.setTextColor(Color.BLACK);
			}	
			String price = cloth.price;
			// An empty price, or one containing "面议" (negotiable), shows the fixed text at 12sp.
			// The unit view becomes INVISIBLE, so it still takes its space.
			if (!TextUtils.isEmpty(price) && !price.contains("面议")) {
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);				
				priceUnitView.setVisibility(View.VISIBLE);
				String[] priceArr = price.split("/");
				// "20/m" shows "20" and "/m". Any other number of slash parts shows only the first
				// part and leaves the unit view as inflated.
				if (priceArr.length == 2){
					priceView.setText(priceArr[0]);
					priceUnitView.setText("/" + priceArr[1]);
				}
				else
					priceView.setText(priceArr[0]);
			} else {
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);							
				priceView.setText("价格面议");
				priceUnitView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setData(List<ClothDetail> cloths) {
		// The container is cleared before the null check, so a null or empty list empties the
		// view, which differs from the other list views.
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}
		if (cloths != null && cloths.size() > 0 && container != null) {
			LinearLayout itemLayer = null;
			// i counts from 1, so an odd i starts a row and an even i completes it. Five items
			// give the rows (1,2), (3,4) and (5).
			for (int i = 1; i <= cloths.size(); i++) {
				final ClothDetail cloth = cloths.get(i-1);
				if (i % 2 ==0){					
					final View grid = inflater.inflate(R.layout.grid_hot_cloth_item, null);
					// Both cells have width 0 and weight 1, so they share the row equally after
					// this cell's 10dp left margin.
					LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
					vParams.setMargins(DensityUtils.dipToPx(getContext(), 10),
							0, 0, 0);
					grid.setLayoutParams(vParams);
					if (itemClickListener != null)
						grid.setOnClickListener(new NewestClothItemClickListener(this, cloth));
					// itemLayer is not null here because every even i follows the odd i - 1 that
					// created the row.
					itemLayer.addView(grid);
					bindItem(grid, cloth);
					container.addView(itemLayer);
				} else {
					itemLayer = new LinearLayout(getContext());
					LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// From the second row on (i >= 3), a 10dp top margin separates the rows.
					if (i >=3)
						layerParams.setMargins(0, DensityUtils.dipToPx(getContext(), 10), 0, 0);					
					itemLayer.setLayoutParams(layerParams);
					itemLayer.setOrientation(LinearLayout.HORIZONTAL);
					itemLayer.setPadding(DensityUtils.dipToPx(getContext(), 10), 0,
							DensityUtils.dipToPx(getContext(), 10), 0);
					final View grid = inflater.inflate(R.layout.grid_hot_cloth_item, null);
					grid.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
					if (itemClickListener != null)
						grid.setOnClickListener(new NewestClothDetailClickListener(this, cloth));
					itemLayer.addView(grid);
					bindItem(grid, cloth);
					// A lone last item adds its row here. Its single weighted cell then fills the
					// padded row width.
					if (i == cloths.size())
						container.addView(itemLayer);
				}
			}
		}
	}

	public void setOnItemClickListener(
			NewestClothListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

}
