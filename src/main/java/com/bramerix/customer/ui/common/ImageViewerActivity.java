/*
 * Editable image viewer that pages through the intent's URL list, lets the user delete the current
 * image from the action bar and keeps the title as "position/count". Deletions recorded by
 * ImageViewerAdapter go back to the caller in finish() as "remove_data" with RESULT_OK. The
 * pager's lock state is saved and restored across recreation.
 */
package com.bramerix.customer.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.HackyViewPager;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

public class ImageViewerActivity extends LoginSyncActivity {
	
	HackyViewPager viewPager;
	private CirclePageIndicator indicator;
	/**
	 * Package-visible so DeleteClickListener can remove items; finish() reads the removals from
	 * it. Set in onCreate.
	 */
	ImageViewerAdapter adapter; 

	private boolean hasHackyViewPager() {
		return viewPager != null && viewPager instanceof HackyViewPager;
	}
	
	@Override
	public void finish() {
		// Every finish() call passes through here, including back and the delete listener closing
		// the screen, so removals reach the caller; the launching intent is reused as the result
		// carrier.
		if (adapter.hasRemovedItems()) {
			setResult(RESULT_OK, getIntent().putStringArrayListExtra("remove_data", adapter.getRemovedUrls()));
		}
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		
		int pos;
		ArrayList<String> imageUrls;
		
		Intent intent = getIntent();
		pos = intent.getIntExtra("image_position", 0);
		imageUrls = intent.getStringArrayListExtra("image_array");

		getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_del), new DeleteClickListener(this));
		// The title is 1-based: start position 0 with 4 images shows "1/4".
		getActionBarHelper().setTitleText((pos + 1) + "/" + imageUrls.size());
		
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		// The adapter and the page-change listener get the same list object, so the adapter's
		// removals change the total the listener shows.
		adapter = new ImageViewerAdapter(this, getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(adapter);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager, pos);
		// Swipes arrive through the indicator's page-change callback, which keeps the title in
		// step.
		indicator.setOnPageChangeListener(new PageChangeListener(this, imageUrls));

		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			viewPager.setLocked(isLocked);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (hasHackyViewPager()) {
			outState.putBoolean("isLocked", viewPager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}
}
