/*
 * Events from a press-and-hold record button: start, slide up, end and cancel.
 */
package com.bramerix.customer.utils;

public interface RecordTouchCallback {
    void onRecordStart();

    void onSlideUp();
    void onRecordEnd();
    void onRecordCancel();
}
