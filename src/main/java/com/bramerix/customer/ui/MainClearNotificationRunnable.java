/*
 * Cancels the status bar notification whose id is the R.layout.activity_main resource value, so
 * the poster must use that same int as its id.
 */
package com.bramerix.customer.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.bramerix.customer.R;

class MainClearNotificationRunnable implements Runnable {

    final MainActivity activity;

    MainClearNotificationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.layout.activity_main);
    }
}
