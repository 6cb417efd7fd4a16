package com.bramerix.common.views.widget;

import android.view.View;

/**
 * Click on one tab of IconTabIndicator: selects it, moves the ViewPager there and tells the
 * listener. Clicking the selected tab changes nothing.
 */
class IconTabClickListener implements View.OnClickListener {
    final IconTabIndicator indicator;
    final int index;

    IconTabClickListener(IconTabIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == indicator.lastActivatedIndex) {
            return;
        }
        indicator.setSelectAt(index);
        if (indicator.viewPager != null) {
            indicator.viewPager.setCurrentItem(index);
        }
        if (indicator.onItemClickListener != null) {
            indicator.onItemClickListener.onItemClick(indicator, index);
        }
    }
}
