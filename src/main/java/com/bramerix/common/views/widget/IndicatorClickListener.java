/*
 * Handles a click on one ExploreTabIndicator tab. With a listener set, a click on the current tab
 * or on one the listener vetoes does nothing; otherwise onTabSelected gets the old index, then
 * setSelectAt and any ViewPager move to the new one.
 */
package com.bramerix.common.views.widget;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    private int index;
    final ExploreTabIndicator indicator;

    IndicatorClickListener(ExploreTabIndicator exploreTabIndicator, int index) {
        this.indicator = exploreTabIndicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing is checked, so a click on the current tab reapplies
        // setSelectAt to it.
        if (indicator.listener != null) {
            if (index == indicator.selectedIndex || !indicator.listener.onTabSelecting(v, index)) {
                return;
            }
            indicator.listener.onTabSelected(v, indicator.selectedIndex);
        }

        indicator.setSelectAt(index);

        if (indicator.viewPager != null) {
            indicator.viewPager.setCurrentItem(index);
        }
    }

}
