/*
 * Shows banners in a swipeable ViewPager with a circle page indicator, and can advance on a timer.
 * initView wires adapter, pager and indicator once; setData then fills the adapter, refreshes the
 * indicator and, if autoPlay was already set, posts the first timer message. Auto-play runs on
 * message 0 of the WeakHandler, posted after interval and dropped by stopAutoPlay;
 * SliderMessageCallback and SliderPageChangeListener both receive this view.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bramerix.common.handler.WeakHandler;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Banner;

import java.util.ArrayList;
import java.util.List;

import me.nereo.pageindicator.CirclePageIndicator;

public class HomeSliderView extends FrameLayout {
    private BannerAdapter adapter;
    private boolean autoPlay;
    private List<Banner> banners = new ArrayList();
    BannerItemClickListener listener;
    /**
     * Delay in milliseconds before the timer message is delivered, 3000 ms unless changed.
     */
    long interval = 3000;
    private CirclePageIndicator mIndicator;
    WeakHandler timer = new WeakHandler(new SliderMessageCallback(this));
    ViewPager viewPager;

    public HomeSliderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cmp_home_slider, this);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.adapter = new BannerAdapter(this, context);
        this.viewPager.setAdapter(this.adapter);
        this.mIndicator.setViewPager(this.viewPager);
        this.mIndicator.setOnPageChangeListener(new SliderPageChangeListener(this));
    }

    public void stopAutoPlay() {
        // Drops any pending message 0, so auto-play halts until startAutoPlay posts again.
        this.timer.removeMessages(0);
    }

    public void setAutoPlay(boolean autoPlay) {
        // Only stores the flag; it takes effect on the next non-null setData call and does not
        // start or stop a running timer.
        this.autoPlay = autoPlay;
    }

    public void startAutoPlay() {
        this.timer.sendEmptyMessageDelayed(0, this.interval);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When the bounds change, the pager is given this view's exact measured size, so it
        // matches the ratio-based height from onMeasure.
        if (changed) {
            LayoutParams layoutParams = (LayoutParams) this.viewPager.getLayoutParams();
            layoutParams.width = getMeasuredWidth();
            layoutParams.height = getMeasuredHeight();
            this.viewPager.setLayoutParams(layoutParams);
        }
    }

    // Height follows the width at a fixed 0.375 ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // For example, a measured width of 1080 px gives a height of 405 px; the int cast drops
        // any fraction.
        setMeasuredDimension(w, (int) (w * 0.375f));
    }

    public void setData(List<Banner> banners) {
        // A null list is ignored and leaves the current banners and timer untouched.
        if (banners != null) {
            this.adapter.setBanners(banners);
            // Refreshing the indicator makes its dot count follow the new adapter content.
            this.mIndicator.notifyDataSetChanged();
            if (this.autoPlay) {
                startAutoPlay();
            }
        }
    }

    public void setOnItemClickListener(BannerItemClickListener listener) {
        this.listener = listener;
    }
}
