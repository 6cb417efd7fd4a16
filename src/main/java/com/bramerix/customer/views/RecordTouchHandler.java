package com.bramerix.customer.views;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 arrives when the voice button has been held for the long-press timeout and starts
 * the recording.
 */
class RecordTouchHandler extends Handler {

    final VoiceHoldTouchListener listener;

    RecordTouchHandler(VoiceHoldTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listener.startRecording();
                break;
        }
    }
}
