package com.bramerix.customer.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Plays a demand's voice note through MediaPlayerWrapper. The registered text view is shown
 * selected while the note plays.
 */
public class MediaUtils {
    private final MediaPlayerWrapper player;

    public MediaUtils(Context context) {
        player = new MediaPlayerWrapper(context);
    }

    public void registerCallback(final TextView view) {
        player.setListener(new PlayerCallback() {
            @Override
            public void onStart() {
                view.setSelected(true);
            }

            @Override
            public void onPlayProgress(int position) {
            }

            @Override
            public void onBufferingUpdate(int percent, int duration) {
            }

            @Override
            public void onCompletion() {
                view.setSelected(false);
            }

            @Override
            public void onError() {
                view.setSelected(false);
            }

            @Override
            public void onPrepared() {
            }
        });
    }

    /**
     * Loads the note from the url and starts it.
     */
    public void setData(String url) {
        player.load(url);
        player.play();
    }

    public void release() {
        player.release();
    }

    /**
     * Same three values as MediaPlayerWrapper.State, declared as a separate type.
     */
    public enum State {
        PLAYING,
        PAUSED,
        STOPPED
    }
}
