/*
 * Receives a finished file with a duration; VoiceEncodeTask passes the count VoiceHandler
 * increments once per second.
 */
package com.bramerix.customer.views;

import java.io.File;

public interface FileCompleteCallback {
    void onFileReady(File file, int duration);
}
