/*
 * Click listener for one tab of a TabSwitcher: it clears the selected state of the tab selected
 * before and records the clicked view as the switcher's selected view.
 */
package com.bramerix.customer.views;

import android.view.View;

/**
 * Moves the selection of a TabSwitcher to the clicked tab.
 */
class SelectionClickListener implements View.OnClickListener {

    final TabSwitcher switcher;
    final int position;

    SelectionClickListener(TabSwitcher switcher, int position) {
        this.switcher = switcher;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the tab already selected changes nothing.
        if (switcher.selectedView == v) {
            return;
        }
        if (switcher.selectedView != null) {
            switcher.selectedView.setSelected(false);
        }
        v.setSelected(true);
        switcher.selectedView = v;
    }
}
