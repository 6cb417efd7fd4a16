/*
 * Mirrors the audio player's events for a demand's voice message onto a RoundPlayerButton. Play
 * puts the button into its playing state, while pause, progress updates and errors take it out
 * again. Errors also show a short toast, and buffer updates go only to the base class.
 */
package com.bramerix.customer.ui;

import com.bramerix.customer.utils.AbstractVoiceStateListener;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.RoundPlayerButton;

class DemandAudioCallback extends AbstractVoiceStateListener {
    final DemandDetailActivity activity;
    final RoundPlayerButton button;

    DemandAudioCallback(DemandDetailActivity activity, RoundPlayerButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onPlay() {
        button.startPlaying();
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        button.stopPlaying();
    }

    @Override
    public void onBufferUpdate(int position, int progress) {
        super.onBufferUpdate(position, progress);
    }

    @Override
    public void onPause() {
        button.stopPlaying();
    }

    @Override
    public void onError() {
        super.onError();
        button.stopPlaying();
        ToastUtils.show("audio file error");
    }
}
