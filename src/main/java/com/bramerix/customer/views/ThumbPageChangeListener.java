/*
 * Keeps the thumbnail selection in step with the ViewPager by selecting the URL of the page being
 * scrolled.
 */
package com.bramerix.customer.views;

import android.support.v4.view.ViewPager;

class ThumbPageChangeListener implements ViewPager.OnPageChangeListener {

    final ThumbImageIndicator indicator;

    ThumbPageChangeListener(ThumbImageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so while dragging from page 2 toward page 3, item
        // 2 stays selected until page 3 is fully reached.
        String url = indicator.items.get(position);
        indicator.setSelectedByUrl(url);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
