package com.bramerix.customer.ui;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records a named user action (an event id such as "B0002") for the statistics of the older
 * screens, through the analytics SDK as the app's other analytics calls do.
 */
class BrameRixAgent {

    static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
