/*
 * Handles a thumbnail click: it smooth-scrolls the indicator's ViewPager to that position, selects
 * the thumbnail by URL, then notifies the indicator's callback if one is set.
 */
package com.bramerix.customer.views;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {

    final int position;
    final String url;
    final ThumbImageIndicator indicator;

    ThumbClickListener(ThumbImageIndicator indicator, int position, String url) {
        this.indicator = indicator;
        this.position = position;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // move the pager to the clicked item
        indicator.viewPager.setCurrentItem(position, true);
        // The selection is set here immediately; ThumbPageChangeListener updates it again as the
        // pager scrolls.
        indicator.setSelectedByUrl(url);

        // The callback is read per click, so it may be set after this listener is built.
        if (indicator.itemClickListener != null) {
            indicator.itemClickListener.onThumbClick(v, position, url);
        }
    }
}
