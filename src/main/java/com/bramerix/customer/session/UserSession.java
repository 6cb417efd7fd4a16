package com.bramerix.customer.session;

import android.content.Context;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.prefs.PreferenceStore;

/**
 * Static shortcuts to the login state kept by PreferenceStore, for code that has no
 * PreferenceStore of its own.
 */
public class UserSession {

    private final PreferenceStore store;

    public UserSession(Context context) {
        store = new PreferenceStore(context);
    }

    public static boolean isLoggedIn() {
        return new PreferenceStore().isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * The stored user; null when nobody has logged in on this device.
     */
    public static User getUser() {
        return new PreferenceStore().getUser();
    }

    public static String getGuestId() {
        return new PreferenceStore().getGuestId();
    }

    /**
     * Unread replies to the user's demands, as last stored.
     */
    public int getDemandNotifyCount() {
        return store.getDemandCount();
    }
}
