package com.bramerix.customer.utils;

/**
 * Turns the MediaPlayerWrapper callbacks into voice-state callbacks; every state callback is a
 * no-op here, so a listener overrides only the ones it needs.
 */
public abstract class AbstractVoiceStateListener implements PlayerCallback {

    // last duration in seconds reported by the player
    private int duration;

    @Override
    public void onStart() {
        onPlay();
    }

    /**
     * MediaPlayerWrapper sends this when playback is paused or stopped, with the position reached.
     */
    @Override
    public void onPlayProgress(int position) {
        onProgress(position);
        onPause();
        onPlayStopped();
    }

    @Override
    public void onBufferingUpdate(int position, int duration) {
        this.duration = duration;
        onBufferUpdate(position, duration);
    }

    @Override
    public void onCompletion() {
        onPlayCompleted(duration);
        onStop();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPrepared() {
    }

    public void onPlay() {
    }

    public void onProgress(int position) {
    }

    public void onBufferUpdate(int position, int duration) {
    }

    public void onPause() {
    }

    public void onPlayStopped() {
    }

    public void onPlayCompleted(int duration) {
    }

    public void onStop() {
    }
}
