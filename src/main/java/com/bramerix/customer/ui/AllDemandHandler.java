package com.bramerix.customer.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 comes after a demand was published from the all-demands tab: the user's own list is
 * shown, as MyDemandActivity does. Posting it lets the fragment switch wait for the resumed state.
 */
class AllDemandHandler extends Handler {
    final AllDemandActivity activity;

    AllDemandHandler(AllDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.selectTab(1);
            activity.tabSwitcher.setSelectedTab(1);
        }
    }
}
