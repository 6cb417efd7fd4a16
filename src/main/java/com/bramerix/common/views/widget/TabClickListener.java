/*
 * Moves a NavigationTabBar's selection to the clicked tab. A click on the current tab is ignored;
 * otherwise the listener learns which index loses selection and which gains it, then the selected
 * state passes from the previous tab's stored view to the clicked view.
 */
package com.bramerix.common.views.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    public int index;
    final NavigationTabBar bar;

    public TabClickListener(NavigationTabBar navigationTabBar, int idx) {
        this.bar = navigationTabBar;
        this.index = idx;
    }

    @Override
    public void onClick(View v) {

        if (index == bar.selectedIndex) return;

        if (bar.tabSelectedListener != null) {
            bar.tabSelectedListener.onTabUnselected(bar.selectedIndex); // unselected

            bar.tabSelectedListener.onTabSelected(index); // selected
        }

        // Must run before selectedIndex is overwritten, since it finds the previous tab by that
        // index.
        View prevView = bar.tabs.get(bar.selectedIndex).getView();
        if (prevView != null) {
            prevView.setSelected(false);
        }

        v.setSelected(true);

        bar.selectedIndex = index;
    }

}
