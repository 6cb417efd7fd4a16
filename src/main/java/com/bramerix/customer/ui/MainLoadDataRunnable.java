/*
 * Runnable that selects the first tab by calling switchTab(0).
 */
package com.bramerix.customer.ui;

class MainLoadDataRunnable implements Runnable {

    final MainActivity activity;

    MainLoadDataRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switchTab(0);
    }
}
