/*
 * Reports whether the device currently has a connected active network.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerix.customer.App;

/**
 * Network Utils
 */
public class NetworkUtils {
    /**
     * Set when the class loads, so App.getInstance must already return the application before
     * first use.
     */
    private static Context context = App.getInstance();
    private static ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);

    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the result is false.
        return (activeNetworkInfo == null) ? false :
                activeNetworkInfo.isConnected();
    }
}
