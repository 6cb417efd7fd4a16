package com.bramerix.customer.utils;

import java.util.Locale;

/**
 * Formats a price for display with two decimals, e.g. 12.5f becomes "12.50".
 */
public class PriceFormatter {

    public static String format(float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
