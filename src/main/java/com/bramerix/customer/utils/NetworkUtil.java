/*
 * Static helpers that ask the system for the active network through one ConnectivityManager,
 * fetched from App.getInstance() when the class loads. The App instance must therefore exist
 * before any method here is first called. With no active network, getNetworkType returns null and
 * both boolean checks return false.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerix.customer.App;

public class NetworkUtil {

    private static Context context= App.getInstance();

    private static ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    public static String getNetworkType() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? null : networkInfo.getTypeName();
    }

    public static boolean isWIFI(){
        if(hasNetworkConnected()){
            NetworkInfo networkInfo=mConnectivityManager.getActiveNetworkInfo();
            // Only the Wi-Fi type counts; mobile or other connected networks give false.
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    public static boolean hasNetworkConnected() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }

}
