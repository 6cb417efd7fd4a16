package com.bramerix.customer.ui;

import com.bramerix.customer.pojo.HomeDataSet;

/**
 * Wraps a goToMain call with its arguments so it can be run later.
 */
class SplashResultRunnable implements Runnable {
    final SplashActivity activity;
    final HomeDataSet data;
    final boolean isCache;

    SplashResultRunnable(SplashActivity splashActivity, HomeDataSet homeDataSet, boolean isCache) {
        this.activity = splashActivity;
        this.data = homeDataSet;
        this.isCache = isCache;
    }

    @Override
    public void run() {
        // Passes on the data and isCache exactly as captured at construction.
        activity.goToMain(data, isCache);
    }
}
