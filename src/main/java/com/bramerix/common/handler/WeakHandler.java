/*
 * Wraps a WeakCallbackHandler and forwards message scheduling and removal to it. This object keeps
 * the only strong reference to the callback, so the callback lives as long as the WeakHandler. The
 * handler and its message queue reach it only weakly.
 */
package com.bramerix.common.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {

    private final WeakCallbackHandler handler;
    private Lock lock = new ReentrantLock();
    /**
     * Head node with no callback. lock is declared above it and is therefore already set when this
     * initializer runs.
     */
    final LinkedRunnable runnableNode = new LinkedRunnable(lock,null);

    public WeakHandler() {
        callback = null;
        handler = new WeakCallbackHandler();
    }
    private final Handler.Callback callback;
    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

}
