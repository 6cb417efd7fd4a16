/*
 * Holds app-wide settings in a second SharedPreferences file that is opened once as a static
 * field: the server base address, the image quality and the memory and disk cache switches.
 * Setters go through small put helpers that call apply() for each value, and getters supply
 * defaults when nothing is stored.
 */
package com.bramerix.customer.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bramerix.customer.App;
import com.bramerix.customer.BuildConfig;

public class SystemPrefs {

    /**
     * The file is opened when the class is first used, so App.getInstance() must already return
     * the application at that point.
     */
    private static SharedPreferences prefs = App.getInstance().getSharedPreferences("system_preference.cnf", Context.MODE_PRIVATE);

    public static void saveServer(String address) {
        putStringValue("key_server", address);
    }

    public static String getServerAddress() {
        String address = prefs.getString("key_server", null);
        // A missing or empty saved address falls back by build type: release builds get the
        // production address, and preview, debug or any other type get the test address. The
        // fallback is returned but not stored.
        if (TextUtils.isEmpty(address)){
            switch (BuildConfig.BUILD_TYPE) {
                case "release":
                    address = "http://www.fabricmarket.example/";
                    break;
                case "preview":
                case "debug":
                default:
                    address = "http://test.fabricmarket.example/";
            }

        }
        return address;
    }

    private static void putIntValue(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    private static void putStringValue(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    private static void putBooleanValue(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveImageQuality(int value) {
        putIntValue("key_image_quality", value);
    }

    public static int getImageQuality() {
        // Returns 60 until a quality value is saved.
        return prefs.getInt("key_image_quality", 60);
    }

    public static void saveMemoryCache(boolean value) {
        putBooleanValue("key_memory_cache", value);
    }

    public static void saveDiskCache(boolean value) {
        putBooleanValue("key_disk_cache", value);
    }

    public static boolean isMemoryCacheEnabled() {
        // Both cache switches count as on until they are saved as false.
        return prefs.getBoolean("key_memory_cache", true);
    }

    public static boolean isDiskCacheEnabled() {
        return prefs.getBoolean("key_disk_cache", true);
    }
}
