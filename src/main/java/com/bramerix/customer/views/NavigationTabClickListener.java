/*
 * Handles a tap on one NavigationView tab and updates the view's shared fields initSelectedTab and
 * selectedTab. Position -1 marks a refresh-only control. Any other position notifies the listener
 * and moves the selected state onto the tapped tab.
 */
package com.bramerix.customer.views;

import android.view.View;

class NavigationTabClickListener implements View.OnClickListener {

    final NavigationView view;
    public int position;

    public NavigationTabClickListener(NavigationView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View tab) {
        // The refresh control returns before touching any selection state.
        if (position == -1) {
            if (view.onTabSelectedListener != null) {
                view.onTabSelectedListener.onRefresh();
            }
            return;
        }

        if (view.onTabSelectedListener != null) {
            // Tapping the tab that is already current skips onTabDeselected but still fires
            // onTabSelected.
            if (position != view.initSelectedTab) {
                view.onTabSelectedListener.onTabDeselected(view.initSelectedTab);
            }
            view.onTabSelectedListener.onTabSelected(position);
        }

        // view.selectedTab must already be non-null before the first tap, because it is
        // dereferenced here.
        if (tab != view.selectedTab) {
            view.selectedTab.setSelected(false);
        }

        tab.setSelected(true);
        view.initSelectedTab = position;
        view.selectedTab = tab;
    }
}
