/*
 * Passes loudness levels that arrive as message 404 to the listener stored statically on
 * AudioRecorder, on the handler's thread. Other codes, and a null listener, are ignored.
 */
package com.bramerix.customer.utils;

import android.os.Handler;
import android.os.Message;

class AmplitudeHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 404) {
            if (AudioRecorder.amplitudeListener != null) {
                int level = msg.arg1;
                AudioRecorder.amplitudeListener.onAmplitudeChanged(level);
            }
        }
    }
}
