/*
 * Checks whether a payment app is installed by asking the PackageManager for the package info of
 * one of two fixed package names. The two public checks only pass their name to the shared lookup.
 */
package com.bramerix.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app a payment needs (WeChat or Alipay) is installed on the device.
 */
public class PayAppChecker {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, PACKAGE_WEIXIN);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, PACKAGE_ALIPAY);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details, because only whether the lookup throws matters: a
            // found package gives true and NameNotFoundException gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
