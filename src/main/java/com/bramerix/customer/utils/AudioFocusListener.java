/*
 * Starts the wrapped player when audio focus is gained and stops it when focus is lost for good.
 * Transient losses and ducking requests fall through the switch and change nothing.
 */
package com.bramerix.customer.utils;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MediaPlayerWrapper player;

    AudioFocusListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                player.startPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                player.stopPlayback();
                break;
        }
    }
}
