/*
 * Runs the first-launch introduction: four pages, each an image on its own background colour, in a
 * custom ViewPager with a circle indicator. When the pager's ActionCallback fires, goHomeScreen
 * records that the app has been opened, starts MainActivity and closes this screen.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.bramerix.customer.R;
import com.bramerix.customer.preferences.Preferences;
import com.bramerix.customer.views.ActionCallback;
import com.bramerix.customer.views.ViewPager;

import me.nereo.pageindicator.CirclePageIndicator;

public class IntroductionActivity extends Activity {

    private Preferences mPreferences;

    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduction);
        mPreferences = new Preferences(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new IntroduceAdapter(this));

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ActionCallback() {
            @Override
            public void onAction() {
                goHomeScreen();
            }
        });

    }

    class IntroduceAdapter extends RecyclingPagerAdapter {
        private LayoutInflater mInflater;
        private Resources mResources;

        /**
         * The images and colors arrays are matched by index. getCount uses images.length, so
         * colors needs at least as many entries.
         */
        private int[] images = {
                R.drawable.introduce1,
                R.drawable.introduce2,
                R.drawable.introduce3,
                R.drawable.introduce4
        };

        private int[] colors = {
                R.color.introduce_1,
                R.color.introduce_2,
                R.color.introduce_3,
                R.color.introduce_4
        };

        public IntroduceAdapter(Activity context) {
            mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            mResources = context.getResources();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // A recycled view is reused, and only its image and background are reset.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_introduce_item, container, false);
            }

            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            image.setImageResource(images[position]);
            image.setBackgroundColor(mResources.getColor(colors[position]));

            return convertView;
        }

        @Override
        public int getCount() {
            return images.length;
        }
    }

    private void goHomeScreen() {
        // The opened flag is stored before leaving. finish() then removes this screen, so Back
        // from MainActivity does not return here.
        mPreferences.markAppHasBeenOpened(true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
