/*
 * Pager adapter for the image slider that builds one zoomable image fragment per URL. It copies
 * the save and preview options from the slider activity's launching intent into each fragment's
 * arguments.
 */
package com.bramerix.customer.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.bramerix.customer.ui.demand.ZoomImageFragment;

import java.util.ArrayList;

class ImageSliderAdapter extends FragmentStatePagerAdapter {
	
	final ImageSliderActivity activity;
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> pendingUrls = new ArrayList<String>();
	private boolean loaded = false;
	
	public ImageSliderAdapter(ImageSliderActivity activity, FragmentManager fm, ArrayList urls) {
		super(fm);
		this.activity = activity;
		this.urls = urls;
	}

	// item position: always recreate the pages
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	};

	// page fragment for the given position
	@Override
	public Fragment getItem(int position) {
		Bundle data = new Bundle();
		// position must be within 0..getCount()-1, otherwise urls.get throws
		// IndexOutOfBoundsException.
		data.putString("extra_url", urls.get(position));
		data.putBoolean("extra_tap_click", true);
		data.putBoolean("extra_can_save", activity.getIntent().getBooleanExtra("extra_can_save", false));
		data.putBoolean("extra_show_preview", activity.getIntent().getBooleanExtra("extra_show_preview", false));
		// The value is read from the intent extra "extra_pre_view_size", stored under
		// "extra_preview_size", and defaults to 0.
		data.putInt("extra_preview_size", activity.getIntent().getIntExtra("extra_pre_view_size", 0));
		// Fragment.instantiate creates the fragment by class name and attaches the bundle as its
		// arguments, where the fragment reads these values back.
		return Fragment.instantiate(activity.getActivityContext(), ZoomImageFragment.class.getName(), data);
	}

	// page count
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return urls != null ? urls.size() : 0;
	}
	
}
