/*
 * Logs every info code from the media player and marks the wrapper stopped only for the
 * unknown-info code.
 */
package com.bramerix.customer.utils;

import android.media.MediaPlayer;
import android.util.Log;

class InfoListener implements MediaPlayer.OnInfoListener {
    final MediaPlayerWrapper player;

    InfoListener(MediaPlayerWrapper player) {
        this.player = player;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                player.state = MediaPlayerWrapper.State.STOPPED;
                break;
        }
        Log.d("Bramerix", "WHAT-" + what);
        // Returning false reports the info to MediaPlayer as unhandled.
        return false;
    }
}
