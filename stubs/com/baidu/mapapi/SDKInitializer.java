// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK, not served by any registry). The
// stand-in map needs no native engine, so initializing only records that it happened.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
