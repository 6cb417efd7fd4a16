/*
 * Full-screen, read-only image gallery that reads a start position and a URL list from the
 * launching intent. It pages through them with a swipeable pager backed by ImageSliderAdapter and
 * shows a dot indicator. The pager's lock state is written in onSaveInstanceState and read back in
 * onCreate, so it survives recreation.
 */
package com.bramerix.customer.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.HackyViewPager;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

public class ImageSliderActivity extends LoginSyncActivity {

	private HackyViewPager viewPager;
	private CirclePageIndicator indicator;

	/**
	 * Sets or clears FLAG_FULLSCREEN on a copy of the window's layout params; the change only
	 * applies once the params are written back with setAttributes.
	 */
	private void setFullScreen(boolean full) {
		final Window window = getWindow();
		final WindowManager.LayoutParams winParams = window.getAttributes();

		if (full) {
			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}

		window.setAttributes(winParams);
	}

	private boolean hasHackyViewPager() {
		return viewPager != null && viewPager instanceof HackyViewPager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_slider);

		getActionBarHelper().hide();
		
		int pos;
		ArrayList<String> imageUrls;

		Intent intent = getIntent();
		// The start page defaults to 0 when the extra is absent; "image_array" is required because
		// its size is read below.
		pos = intent.getIntExtra("image_position", 0);
		imageUrls = intent.getStringArrayListExtra("image_array");

		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImageSliderAdapter(this,
				getSupportFragmentManager(), imageUrls));

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// Passing pos here makes the indicator move the pager to the start page.
		indicator.setViewPager(viewPager, pos);

		// A single image needs no page dots.
		if (imageUrls.size() == 1) {
			indicator.setVisibility(View.GONE);
		}

		// Runs only when the activity is recreated; a fresh start keeps the pager's default lock
		// state.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			viewPager.setLocked(isLocked);
		}
		
		setFullScreen(true);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (hasHackyViewPager()) {
			outState.putBoolean("isLocked", viewPager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}

}
