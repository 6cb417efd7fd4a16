package com.bramerix.customer.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.bramerix.customer.App;

/**
 * Static toasts on the application context, for callers that hold no Context. Texts go through
 * the application's ToastQueue, so the same text asked again within one second is shown once.
 */
public class ToastUtils {

    public static void show(String text) {
        App.getInstance().getToastQueue().show(text);
    }

    public static void show(int resId) {
        show(App.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    /**
     * Shown at once at the bottom of the screen, without the one-second repeat filter.
     */
    public static void showBottomToast(String text) {
        Toast toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                DensityUtils.dpToPx(App.getInstance(), 64));
        toast.show();
    }

    public static void showBottomToast(int resId) {
        showBottomToast(App.getInstance().getString(resId));
    }
}
