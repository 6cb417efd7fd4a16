/*
 * A Handler that passes each message to a Handler.Callback held by weak reference, so queued
 * messages don't keep the callback alive. Once the callback is collected, or if the no-argument
 * constructor was used, messages are silently dropped.
 */
package com.bramerix.common.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakCallbackHandler extends Handler {

    private final WeakReference<Callback> callbackRef;

    WeakCallbackHandler() {
        callbackRef = null;
    }

    WeakCallbackHandler(WeakReference<Callback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackRef != null) {
            Callback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
