/*
 * Pager adapter for the editable image viewer: one zoomable image fragment per URL. Removal
 * deletes a URL from the shared list, records it in removedUrls and triggers a rebuild of the
 * pages.
 */
package com.bramerix.customer.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.bramerix.customer.ui.demand.ZoomImageFragment;

import java.util.ArrayList;

class ImageViewerAdapter extends FragmentStatePagerAdapter {

	final ImageViewerActivity activity;
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> removedUrls = new ArrayList<String>();
	private boolean removed = false;

	public ImageViewerAdapter(ImageViewerActivity activity, FragmentManager fm, ArrayList urls) {
		super(fm);
		this.activity = activity;
		// Stores the caller's list itself rather than a copy, so removals here change the list the
		// activity's page-change listener reads.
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
		data.putString("extra_url", urls.get(position));
		return Fragment.instantiate(activity.getActivityContext(), ZoomImageFragment.class.getName(), data);
	}

	// page count
	@Override
	public int getCount() {
		return urls != null ? urls.size() : 0;
	}
	
	/**
	 * The URL is recorded as removed before it is deleted. notifyDataSetChanged with POSITION_NONE
	 * then makes the pager rebuild every page. Example: urls [a,b,c] and removeItem(1) leave [a,c]
	 * and removedUrls [b].
	 */
	public void removeItem(int position) {
		removed = true;
		removedUrls.add(urls.get(position));
		if (position < urls.size()) {
			urls.remove(position);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * True once any removeItem call has run; finish() uses it to decide whether to return
	 * removals.
	 */
	public boolean hasRemovedItems() {
		return removed;
	}
	
	public ArrayList<String> getRemovedUrls() {
		return removedUrls;
	}

}
