/*
 * Shows a full-screen pager of remote images, starting at the position given in the intent, with a
 * circle indicator under it. Each page is an ImageView driven by a PhotoViewAttacher for zooming;
 * Picasso loads the image and then the attacher is refreshed. A single tap on any image closes the
 * activity. The pager's lock state is saved under ISLOCKED_ARG and restored when the activity is
 * recreated.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.views.HackyViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.nereo.pageindicator.CirclePageIndicator;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageSliderActivity extends BaseActivity {

    private static final String ISLOCKED_ARG = "isLocked";

    private HackyViewPager mViewPager;
    private CirclePageIndicator mIndicator;


    public static final String EXTRA_IMAGE_POSITION = "image_position";
    public static final String EXTRA_IMAGE_LIST = "image_array";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        // Together with setFullscreen below, this leaves only the images on screen.
        getActionBarHelper().hide();
        int position = getIntent().getIntExtra(EXTRA_IMAGE_POSITION, 0);
        // May be null, in which case getCount returns 0 and no pages are shown.
        ArrayList<String> imgs = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        mViewPager = (HackyViewPager) findViewById(R.id.viewpager);

        mViewPager.setAdapter(new SliderImageAdapter(imgs));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator also moves the pager to the starting position.
        mIndicator.setViewPager(mViewPager, position);


        // Restore the pager's lock state
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            mViewPager.setLocked(isLocked);
        }

        setFullscreen(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The lock state is saved only when the pager exists; otherwise restoring falls back to
        // unlocked.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, mViewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isViewPagerActive() {
        // The field is declared as HackyViewPager, so the instanceof test is true whenever it is
        // non-null. In practice this is a null check.
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }


    class SliderImageAdapter extends RecyclingPagerAdapter {
        private ArrayList<String> imgs = new ArrayList<String>();

        public SliderImageAdapter(ArrayList<String> imgs) {
            this.imgs = imgs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {


            // A new ImageView is built for every page and convertView is ignored, so each page
            // gets its own fresh attacher.
            ImageView iv = new ImageView(container.getContext());
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(lp);

            // The attacher adds zoom gestures to iv; a single tap finishes the activity.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(iv);
            attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            Picasso.with(container.getContext())
                    .load("http://www.bramerix.com" + imgs.get(position))
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The attacher is refreshed once the drawable is set, so the zoom
                            // matrix fits the loaded image. A failed load leaves the view empty.
                            attacher.update();
                        }

                        @Override
                        public void onError() {

                        }
                    });
            return iv;
        }

        @Override
        public int getCount() {
            return imgs != null ? imgs.size() : 0;
        }
    }

    /**
     * OR-ing the flag turns full screen on, and AND-ing with its complement turns it off; the
     * window's other flags are kept.
     */
    private void setFullscreen(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
