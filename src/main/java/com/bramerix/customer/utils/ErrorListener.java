/*
 * Handles media player errors by notifying the wrapper's listener, logging, and marking the
 * wrapper stopped.
 */
package com.bramerix.customer.utils;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerWrapper player;

    ErrorListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.listener != null) {
            player.listener.onError();
        }

        Log.d("Bramerix", "未知文件解析错误");

        player.state = MediaPlayerWrapper.State.STOPPED;
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener if one is registered.
        return false;
    }
}
