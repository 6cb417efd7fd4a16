/*
 * Receives sent text, finished recordings with their duration, and mode changes from the chat
 * input.
 */
package com.bramerix.customer.views;

import java.io.File;

public interface ChatInputCallback {
    void onTextSent(String text);

    void onRecordFinished(File file, long duration);

    void onModeChanged(int mode);
}
