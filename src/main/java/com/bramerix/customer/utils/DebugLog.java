/*
 * Logging entry points whose calls reach an empty body, so they print nothing.
 */
package com.bramerix.customer.utils;

/**
 * 调试日志
 */
public class DebugLog {
    public static void log(String s) {
        log(s, false);
    }

    public static void log(String s, boolean bold) {
    }
}
