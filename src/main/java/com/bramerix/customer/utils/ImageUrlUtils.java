/*
 * Turns server-relative image paths into absolute URLs using the stored server address. It also
 * builds thumbnail URLs by appending an @ size suffix, and masks phone numbers.
 */
package com.bramerix.customer.utils;

import android.text.TextUtils;

import com.bramerix.customer.prefs.SystemPrefs;

public class ImageUrlUtils {
    public static String getBaseUrl() {
        return SystemPrefs.getServerAddress();
    }

    public static String resolveUrl(String src) {
        if (!TextUtils.isEmpty(src)) {
            // Sources starting with http are returned unchanged, as are relative paths other than
            // /upload or /img.
            if (!src.startsWith("http")) {
                if (src.startsWith("/upload")) {
                    src = getBaseUrl() + src;
                } else if (src.startsWith("/img")) {
                    src = getBaseUrl() + src;
                }
            }
        } else {
            // Null or empty input becomes an empty string, whereas getCustomThumbnailUrl returns
            // null for the same input.
            src = "";
        }
        return src;
    }

    public static String getThumbnailUrl(String src, int size) {
        return getSquareThumbnailUrl(src, size, false);
    }

    public static String getSquareThumbnailUrl(String src, int size, boolean fill) {
        return getCustomThumbnailUrl(src, size, size, fill);
    }

    public static String getCustomThumbnailUrl(String src, int width, int height, boolean fill) {
        if (TextUtils.isEmpty(src)) return null;
        if (src.startsWith("/upload")) {
            src = ImageUrlUtils.getBaseUrl() + src;
            if (src.contains("@")) {
                src = src.substring(0, src.indexOf("@"));
            }
            // Any earlier @ suffix is cut first, so sizes never stack. Example: /upload/a.jpg with
            // 200, 120 and fill false becomes <base>/upload/a.jpg@200w_120h_1l; fill true writes
            // 0l. Sources not starting with /upload skip all of this and are returned as given.
            src = String.format("%s@%dw_%dh_%dl", src, width, height, fill ? 0 : 1);
        }
        return src;
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            // Empty input returns a fixed one-character placeholder, not asterisks.
            return "\u05aa";
        } else {
            if (phone.length() <= 4) {
                return "****";
            }
            // Keeps all but the last four characters, so 13812345678 becomes 1381234****. Four or
            // fewer characters give just ****.
            String s = phone.substring(0, phone.length() - 4);
            s = s + "****";
            return s;
        }
    }
}
