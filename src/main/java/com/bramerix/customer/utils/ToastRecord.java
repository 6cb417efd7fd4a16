/*
 * Holds one shown toast's text and the millisecond time it was shown.
 */
package com.bramerix.customer.utils;

class ToastRecord {
    String message;
    long timestamp;
}
