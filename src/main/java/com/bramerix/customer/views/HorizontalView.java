/*
 * Shows a horizontal strip of cloth thumbnails inside one inflated body layout, with one child per
 * item passed to setData. A click on a child passes that child's cloth to the item listener.
 * setSelected finds a cloth id in the list last stored by setData and borders the child at the
 * same position. This works because setData adds children in list order.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

@Deprecated
public class HorizontalView extends LinearLayout {
	private LinearLayout container;
	private LayoutInflater inflater;
	HorizontalItemListener itemClickListener;
	private List<ClothDetail> cloths;

	public HorizontalView(Context context) {
		this(context, null);
	}

	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contView = inflater.inflate(R.layout.cmp_newest_history_body, this,
				false);
		container = (LinearLayout) contView.findViewById(R.id.history_container);
		container.setPadding(DensityUtils.dipToPx(context, 10), 0,
				DensityUtils.dipToPx(context, 10), 0);
		addView(contView);
	}

	/**
	 * Scans linearly with TextUtils.equals, so a null id matches a cloth whose id is null. It
	 * returns -1 when no data has been set, the list is empty or no id matches.
	 */
	private int indexOfId(String id){
		if (cloths != null && cloths.size() > 0){
			for (int i = 0; i < cloths.size(); i++){
				if (TextUtils.equals(cloths.get(i).id, id))
					return i;
			}
		}
		return -1;
	}
	
	public void setData(List<ClothDetail> cloths) {
		// A null or empty list returns early, so the previous children and the stored list stay as
		// they were.
		if (cloths!= null && cloths.size() > 0 && container!= null) {
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			this.cloths = cloths;
			for (int i = 0; i < cloths.size(); i++) {
				final ClothDetail cloth = cloths.get(i);
				final View child = inflater.inflate(
						R.layout.list_cloth_item, null);
				LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				vParams.setMargins(DensityUtils.dipToPx(getContext(), 6), 0, 0,
						0);
				child.setLayoutParams(vParams);
				// The listener field is read when the click happens, not when the child is built,
				// so setOnItemClickListener may be called before or after setData.
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(v, cloth);
					}
				});
				ImageView imgView = (ImageView) child.findViewById(R.id.goods_img);
				String thumbUrl = ImageUrlUtils.getThumbnailUrl(cloth.imgUrl, 70);				
				Picasso.with(getContext()).load(thumbUrl).into(imgView);
				container.addView(child);
			}
		}
	}

	public void setOnItemClickListener(HorizontalItemListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	
	public void setSelected(String clothId){
		int index = indexOfId(clothId);
		final int cnt = container.getChildCount();
		// An unknown id, or a call made before any data is set, gives index -1 and leaves every
		// child's background unchanged instead of clearing the highlight.
		if (cnt > 0 && index != -1){
			for(int i = 0; i < cnt; i++){
				View view = container.getChildAt(i);
				if (index == i){
					// Only the matching child gets the border drawable, and all others are reset
					// to transparent, so at most one child looks selected.
					view.setBackgroundResource(R.drawable.selected_border);
				} else {
					view.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}
	
}
