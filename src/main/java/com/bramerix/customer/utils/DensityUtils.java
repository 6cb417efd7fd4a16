/*
 * Converts dp to whole pixels using the display density of the given context; the other two
 * methods only call the first.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels for the given context's display.
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated, not rounded: 3 dp at density 1.5 gives 4.5 and so 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
