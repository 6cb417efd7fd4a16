/*
 * Static helpers holding no state of their own: intents for dialling, shortcuts and APK install,
 * clipboard copy, and reads of device, network, screen and package data. Methods without a Context
 * argument use the App instance. Both version lookups go through one package-info read that yields
 * null on failure, which they turn into 0 or an empty name. getUuid keeps its id in a private
 * preferences file.
 */
package com.bramerix.customer.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bramerix.customer.App;
import com.bramerix.customer.R;

import java.util.UUID;

/**
 * Device and application helpers: dialling, clipboard, shortcut, screen size, version, ids and
 * the client description sent with requests.
 */
public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in; the user still confirms the call.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phone) {
        call(context, phone);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label, only the plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Asks the launcher to put a home-screen shortcut that starts the given activity.
     */
    public static void createShortcut(Activity activity, Class<?> launchClass) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(activity.getApplicationContext(), launchClass);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        // Asks the launcher not to add the shortcut a second time.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
        activity.sendBroadcast(shortcut);
    }

    /**
     * "Android/&lt;release&gt;/&lt;model&gt;/&lt;version name&gt;", sent with every API request.
     */
    public static String getClientInfo() {
        // When the package info cannot be read the version name is empty, leaving the string
        // ending in a slash.
        return "Android/" + Build.VERSION.RELEASE + "/" + Build.MODEL + "/"
                + getVersionName(App.getInstance());
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), or "NONE" without a network.
     */
    public static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which maps to "NONE".
        return networkInfo == null ? "NONE" : networkInfo.getTypeName();
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getSize fills the point with the display width in x and height in y.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static String getUserAgent() {
        // Same pieces as getClientInfo, arranged in a browser-style user-agent form.
        return "Bramerix/" + getVersionName(App.getInstance()) + " (Linux; Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * until the app data is cleared.
     */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bramerix.cnf", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        // isEmpty covers both a missing key and an empty stored value, so either gets a new id;
        // apply stores it in the background while the new id is returned at once.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // A missing package yields null here, which the version getters map to 0 or an empty
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only when the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void installApk(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is always added, so any Context, including the application, can start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
