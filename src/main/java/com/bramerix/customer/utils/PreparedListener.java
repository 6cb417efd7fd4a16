/*
 * Forwards the media player's prepared event to the wrapper's listener when one is set, without
 * starting playback itself.
 */
package com.bramerix.customer.utils;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerWrapper player;

    PreparedListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onPrepared();
        }
    }
}
