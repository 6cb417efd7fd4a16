/*
 * When playback ends, notifies the wrapper's listener, gives up audio focus and marks the wrapper
 * stopped. It also removes the pending message 1, which ends the progress loop that
 * ProgressHandler keeps reposting.
 */
package com.bramerix.customer.utils;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayerWrapper player;

    CompletionListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onCompletion();
        }
        player.abandonAudioFocus();
        player.state = MediaPlayerWrapper.State.STOPPED;
        player.handler.removeMessages(1);
    }
}
