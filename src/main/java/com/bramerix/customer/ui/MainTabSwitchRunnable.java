/*
 * Holds a tab index fixed at construction and passes it to switchTab when run, so the switch can
 * be posted for later.
 */
package com.bramerix.customer.ui;

class MainTabSwitchRunnable implements Runnable {

    final MainActivity activity;
    final int tabIndex;

    MainTabSwitchRunnable(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        activity.switchTab(tabIndex);
    }
}
