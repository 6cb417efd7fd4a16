/*
 * Cancels the status bar notification whose id is the R.layout.activity_find_goods resource value;
 * it only matches if the notification was posted with that same int.
 */
package com.bramerix.customer.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.bramerix.customer.R;

class MainClearFindGoodsNotificationRunnable implements Runnable {

    final MainActivity activity;

    MainClearFindGoodsNotificationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.layout.activity_find_goods);
    }
}
