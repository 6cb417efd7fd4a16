package com.bramerix.customer.ui.common;

import android.support.v4.view.dm;

import java.util.ArrayList;

class PageChangeListener implements dm {

	final ImageViewerActivity activity;
	final ArrayList urls;
	
	PageChangeListener(ImageViewerActivity activity , ArrayList urls) {
		this.activity = activity;
		this.urls = urls;
	}
	
	// scroll state changed
	@Override
	public void b(int index) {
	}

	// page scrolled
	@Override
	public void a(int pos, float alpha, int index) {
	}

	// page selected
	@Override
	public void a(int position) {
		activity.getActionBarHelper().setTitleText((position + 1) + "/" + urls.size());
	}
}
