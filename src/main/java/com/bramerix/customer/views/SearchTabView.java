/*
 * Holds a ViewMarker tab click listener and declares the ASC, DESC and NONE sort orders.
 */
package com.bramerix.customer.views;

import android.widget.LinearLayout;

/**
 * 搜索标签栏，可设置标签点击监听
 */
public class SearchTabView extends LinearLayout {

	private ViewMarker tabClickListener;

	public enum SORT {
		ASC, DESC, NONE
	}

	public void setOnTabClickListener(ViewMarker listener) {
		this.tabClickListener = listener;
	}

	protected SearchTabView() {
		super(null);
	}
}
