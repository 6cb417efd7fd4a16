/*
 * Renders a row of thumbnails from a list of image URLs and marks one with a border, the first at
 * the start. Each thumbnail gets a ThumbClickListener carrying its index and URL; setViewPager
 * installs a ThumbPageChangeListener on the pager, and setSelectedByUrl moves the border by
 * finding the URL's position in items. The literal "default" stands for a bundled placeholder
 * image instead of a URL, which the layout editor preview relies on.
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
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThumbImageIndicator extends LinearLayout{
	private LayoutInflater inflater;
	private LinearLayout container;
	
	/**
	 * Replaced by the caller's list in setData; a null list is treated as empty by refreshItems
	 * and indexOfUrl.
	 */
	List<String> items=new ArrayList<String>();
	ThumbClickCallback itemClickListener;
	android.support.v4.view.ViewPager viewPager;
	
	public ThumbImageIndicator(Context context) {
		this(context,null);
	}
	
	private int indexOfUrl(String url){
		if(items!=null&&items.size()>0){
			for(int i=0;i<items.size();i++){
				// The first match wins, so with duplicate URLs the border goes to the earliest
				// thumbnail; TextUtils.equals also matches two nulls.
				if(TextUtils.equals(items.get(i), url)){
					return i;
				}
			}
		}
		return -1;
	}
	
	public ThumbImageIndicator(Context context, AttributeSet attrs){
		super(context,attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Inflated with attachToRoot false to take layout params from this view, then added
		// explicitly.
		View cmp=inflater.inflate(R.layout.cmp_newest_history_body,this,false);
		container=(LinearLayout) cmp.findViewById(R.id.history_container);
		addView(cmp);
		// Layout editor only: three placeholder thumbnails.
		if(isInEditMode()){
			List<String> data=new ArrayList<String>();
			data.add("default");
			data.add("default");
			data.add("default");
			setData(data);
		}
	}
		
	private View createItemView(){
		View child=inflater.inflate(R.layout.list_cloth_item, null);
		LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A 5dp margin on each side spaces the thumbnails apart.
		layoutParams.setMargins(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
		child.setLayoutParams(layoutParams);
		return child;
	}

	private void refreshItems(){
		if(items==null||items.size()==0){
			clearItems();
			return;
		}
		// Existing thumbnails are removed first, so each setData rebuilds the whole row.
		clearItems();
		int index=0;
		for (String item:items) {
			View child=createItemView();
			if(index==0){
				child.setBackgroundResource(R.drawable.selected_border);
			}
			child.setOnClickListener(new ThumbClickListener(this,index,item));
			ImageView ivImage=(ImageView) child.findViewById(R.id.goods_img);
			// Real items load a thumbnail URL built with the size argument 300 through Picasso;
			// "default" uses a bundled drawable.
			if(!"default".equals(item)){
				Picasso.with(getContext()).load(ImageUrlUtils.getThumbnailUrl(item, 300)).into(ivImage);
			}else{
				ivImage.setImageResource(R.drawable.avatar_default);
			}
			container.addView(child);
			index++;
		}
	}	
	
	private void clearItems(){
		if(container!=null && container.getChildCount()>0){
			container.removeAllViews();
		}
	}
	
	final void setSelectedByUrl(String url){
		int index=indexOfUrl(url);
		int childCount=container.getChildCount();
		// An unknown URL or an empty row leaves the current border unchanged.
		if(childCount<=0||index==-1){
			return;
		}
		for(int i=0;i<childCount;i++){
			View child=container.getChildAt(i);
			if(index==i){
				child.setBackgroundResource(R.drawable.selected_border);
			}else{
				// Example: with 3 thumbnails and the URL at index 1, thumbnail 1 gets the border
				// while 0 and 2 turn transparent.
				child.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	
	public void setData(List<String> items){
		this.items=items;
		refreshItems();
	}
	
	public void setOnItemClickListener(ThumbClickCallback listener){
		this.itemClickListener=listener;
	}

	public void setViewPager(android.support.v4.view.ViewPager viewPager) {
		this.viewPager=viewPager;
		// The pager's listener set through this method is replaced by one that reports back to
		// this indicator.
		this.viewPager.setOnPageChangeListener(new ThumbPageChangeListener(this));
	}
}
