package com.bramerix.customer.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 arrives when the touch has been held for the long-press timeout.
 */
class LongPressHandler extends Handler {

    final RecordTouchListener listener;

    LongPressHandler(RecordTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listener.triggerLongPress();
                break;
        }
    }
}
