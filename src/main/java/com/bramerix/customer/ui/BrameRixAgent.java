package com.bramerix.customer.ui;

import android.content.Context;
import android.util.Log;

/**
 * Records a named user action (an event id such as "B0002") for the statistics of the older
 * screens. The analytics stand-in has no event call, so the event is written to the log.
 */
class BrameRixAgent {

    static void onEvent(Context context, String eventId) {
        Log.i("BrameRixAgent", context.getClass().getSimpleName() + " " + eventId);
    }
}
