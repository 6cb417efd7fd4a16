/*
 * Playback events: start, progress position, buffering percent with duration, completion, error
 * and readiness.
 */
package com.bramerix.customer.utils;

public interface PlayerCallback {
    void onStart();

    void onPlayProgress(int position);

    void onBufferingUpdate(int percent, int duration);

    void onCompletion();

    void onError();

    void onPrepared();
}
