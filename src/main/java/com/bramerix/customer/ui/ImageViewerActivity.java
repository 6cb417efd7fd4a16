/*
 * Pages full-screen through the image paths in the "image_array" extra, starting at
 * "image_position" with a circle indicator. The action-bar delete button is handled by
 * ImageDeleteListener, and the ImageAdapter records removed images. When the screen closes, finish
 * returns those removed paths as "remove_data" with RESULT_OK. The pager's locked flag is saved in
 * onSaveInstanceState and restored in onCreate.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.ActionBarHelper;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.views.HackyViewPager;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

public class ImageViewerActivity extends BaseActivity {
    ImageAdapter imageAdapter;

    HackyViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    /**
     * Guards onSaveInstanceState against a pager that was never found; for any non-null value the
     * instanceof test is already implied by the field type.
     */
    private boolean hasViewPager() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    public void finish() {
        // With no removals no result is set, so the caller gets the default canceled result.
        if (imageAdapter.hasRemoved()) {
            setResult(RESULT_OK, getIntent().putStringArrayListExtra("remove_data", imageAdapter.getRemovedImages()));
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        int position = getIntent().getIntExtra("image_position", 0);
        ArrayList<String> data = getIntent().getStringArrayListExtra("image_array");

        ActionBarHelper actionBar = getActionBarHelper();
        actionBar.setRightImage(getResources().getDrawable(R.drawable.post_btn_delete), new ImageDeleteListener(this));
        // The count is 1-based: position 0 of 5 images shows "1/5". The "image_array" extra must
        // be present, because its size is read here.
        getActionBarHelper().setTitle((position + 1) + "/" + data.size());

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        imageAdapter = new ImageAdapter(this, getSupportFragmentManager(), data);
        viewPager.setAdapter(imageAdapter);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager, position);
        pageIndicator.setOnPageChangeListener(new ImagePageChangeListener(this, data));

        if (savedInstanceState != null) {
            // Restores the lock state written by onSaveInstanceState after the activity is
            // recreated.
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            viewPager.setLocked(isLocked);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (hasViewPager()) {
            outState.putBoolean("isLocked", viewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }
}
