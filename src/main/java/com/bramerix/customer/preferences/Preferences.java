/*
 * Keeps app flags, the logged-in user as Gson JSON, the last coordinates, a refresh time and a
 * token derived from the password in one private SharedPreferences file. The login flag and the
 * user info are written together. markUserHasLogin writes only when the flag changes, and
 * updateUserInfo rewrites the user only while the flag is set.
 */
package com.bramerix.customer.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.StringCodec;

/**
 * Wraps the private SharedPreferences file "bramerix.cnf". Every write uses commit, so it is written
 * synchronously.
 */
public class Preferences {
    private SharedPreferences mPreferences;
    private static final String PREFERENCES = "bramerix.cnf";

    public Preferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isAppFirstOpen() {
        // Defaults to true, so a fresh install counts as the first open.
        return mPreferences.getBoolean("is_app_first_open", true);
    }

    public void markAppHasBeenOpened(boolean open) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Stores the inverse of the argument: passing true records that the app is no longer on
        // its first open.
        editor.putBoolean("is_app_first_open", !open);
        editor.commit();
    }

    public boolean isUserLogin() {
        return mPreferences.getBoolean("is_user_login", false);
    }

    public void markUserHasLogin(boolean loged, User u) {
        // Nothing is written when the flag already matches, so logging in again does not replace
        // the stored user; updateUserInfo does that.
        if (isUserLogin() != loged) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("is_user_login", loged);
            if (loged) {
                // A login with a null user sets the flag but keeps whatever user_info was stored
                // before.
                if (u != null) {
                    Gson parser = new Gson();
                    String user = parser.toJson(u);
                    editor.putString("user_info", user);
                }
            } else {
                // The JSON text null makes getUser return null after logout.
                editor.putString("user_info", "null");
            }
            editor.commit();
        }
    }

    public void updateUserInfo(User u) {
        if (isUserLogin())
            if (u != null) {
                SharedPreferences.Editor editor = mPreferences.edit();
                Gson parser = new Gson();
                String user = parser.toJson(u);
                editor.putString("user_info", user);
                editor.commit();
            }
    }

    public void markUserHasLogin(boolean loged) {
        markUserHasLogin(loged, null);
    }

    public User getUser() {
        Gson parser = new Gson();
        return parser.fromJson(mPreferences.getString("user_info", ""), User.class);
    }

    public void setLatitude(double latitude) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Coordinates are kept as text: 31.25 is written as "31.25" and read back with
        // Double.valueOf, and a missing value reads as 0.
        editor.putString("latitude", "" + latitude);
        editor.commit();
    }

    public double getLatitude() {
        String latitude = mPreferences.getString("latitude", "");
        return !TextUtils.isEmpty(latitude) ? Double.valueOf(latitude) : 0;
    }

    public void setLongitude(double longitude) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("longitude", "" + longitude);
        editor.commit();
    }

    public double getLongitude() {
        String longitude = mPreferences.getString("longitude", "");
        return !TextUtils.isEmpty(longitude) ? Double.valueOf(longitude) : 0;
    }

    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms.
     */
    private long FIVE_HOURS = 5 * 60 * 60 * 1000;

    public void writeLastRefreshTime(long time) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong("last_refresh_time", time);
        editor.commit();
    }

    public boolean showAutoRefresh(long now) {
        long lastRefreshTime = mPreferences.getLong("last_refresh_time", 0);
        // True when more than five hours have passed; if no time was ever written the last refresh
        // counts as 0, so any now above 18,000,000 returns true.
        return now - lastRefreshTime > FIVE_HOURS;
    }

    public void writePassword(String pwd) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Only the StringCodec.md5 result is stored, under local_token; getLocalToken returns null
        // until this runs.
        editor.putString("local_token", StringCodec.md5(pwd));
        editor.commit();
    }

    public String getLocalToken() {
        return mPreferences.getString("local_token", null);
    }
}
