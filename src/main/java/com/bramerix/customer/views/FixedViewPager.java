/*
 * Uses reflection at construction to replace ViewPager's private mScroller field with a
 * FixedScroller that has a decelerating interpolator, so setScrollDuration can set how long page
 * scrolls take.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class FixedViewPager extends ViewPager {
    private FixedScroller mScroller = null;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            mScroller = new FixedScroller(this, getContext(),
                    new DecelerateInterpolator());
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDuration(int duration) {
        mScroller.setDuration(duration);
    }
}
