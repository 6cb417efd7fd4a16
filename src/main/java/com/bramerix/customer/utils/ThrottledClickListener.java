/*
 * Forwards a click to onSingleClick only if more than 1000 ms of wall-clock time have passed since
 * the last forwarded click. For example, clicks at 5000, 5600 and 6001 ms forward the first and
 * third.
 */
package com.bramerix.customer.utils;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        if (now - lastClickTime > 1000) {
            onSingleClick(v);
            lastClickTime = now;
        }
    }

    protected abstract void onSingleClick(View v);
}
