package com.bramerix.customer.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class ValidationUtils {

    // mainland mobile numbers: 11 digits starting with 13-19
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // mobile numbers, or landlines with an optional area code and extension, e.g. 0571-88888888
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
