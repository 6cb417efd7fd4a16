/*
 * Keeps the image viewer's action-bar title as "current/total" while the user swipes. It counts
 * from the URL list shared with the adapter, so deletions lower the total.
 */
package com.bramerix.customer.ui.common;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageViewerActivity activity;
	final ArrayList urls;
	
	PageChangeListener(ImageViewerActivity activity , ArrayList urls) {
		this.activity = activity;
		this.urls = urls;
	}
	
	// scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// page selected
	@Override
	public void onPageSelected(int position) {
		// position is 0-based: selecting index 2 of 5 shows "3/5".
		activity.getActionBarHelper().setTitleText((position + 1) + "/" + urls.size());
	}
}
