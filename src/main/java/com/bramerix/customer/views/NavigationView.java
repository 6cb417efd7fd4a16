/*
 * Inflates a five-tab bar into this FrameLayout and gives each tab a NavigationTabClickListener
 * that holds this view and an index. The indexes are 0 recommend, 1 category, -1 publish, 2 needs
 * and 3 my. The recommend tab starts as selectedTab and is marked selected. The selection fields
 * and the listener are package-private.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bramerix.customer.R;

public class NavigationView extends FrameLayout {
	private View recommendTab;
	private View categoryTab;
	private View publishTab;
	private View needsTab;
	private View myTab;
	View selectedTab;
	NavigationListener onTabSelectedListener;
	int initSelectedTab = 0;

	public NavigationView(Context context) {
		this(context, null);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its root layout params are dropped. addView
		// then gives it the FrameLayout's default params.
		View contentView = inflater.inflate(R.layout.cmp_navigation, null, false);
		this.recommendTab = contentView.findViewById(R.id.tab_recommend);
		recommendTab.setOnClickListener(new NavigationTabClickListener(this,0));
		this.categoryTab = contentView.findViewById(R.id.tab_category);
		categoryTab.setOnClickListener(new NavigationTabClickListener(this,1));
		this.publishTab = contentView.findViewById(R.id.tab_publish);
		// Publish gets -1 instead of a position, which sets it apart from the four indexed tabs.
		publishTab.setOnClickListener(new NavigationTabClickListener(this,-1));
		this.needsTab = contentView.findViewById(R.id.tab_needs);
		needsTab.setOnClickListener(new NavigationTabClickListener(this,2));
		this.myTab = contentView.findViewById(R.id.tab_my);
		myTab.setOnClickListener(new NavigationTabClickListener(this,3));
		selectedTab = recommendTab;
		selectedTab.setSelected(true);
		addView(contentView);
	}

	/**
	 * Stores the index and notifies the listener only if one is already set. A call made before
	 * setOnTabSelectedListener records the index without a callback. It does not change
	 * selectedTab or any tab's selected state.
	 */
	public void setInitSelectedTab(int index){
		initSelectedTab = index;
		if (onTabSelectedListener != null)
			onTabSelectedListener.onTabSelected(index);
	}
	
	public void setOnTabSelectedListener(NavigationListener onTabSelectedListener){
		this.onTabSelectedListener = onTabSelectedListener;
	}

}
