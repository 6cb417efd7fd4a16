// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served by any registry).
// Nothing is reported anywhere; there is no online configuration, so every online parameter is
// empty, as the SDK answers for a parameter it does not have.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
