/*
 * Wraps one MediaPlayer for voice playback. load() resets the player and synchronously prepares a
 * source, play() requests audio focus and starts it, and pause() or release() stop it and give
 * focus back. The state field and the PlayerCallback listener are updated as playback starts and
 * stops. A ProgressHandler built on this instance is sent message 1 while playing. Once release()
 * has run the player field is null, so the null-guarded methods do nothing and the getters return
 * 0.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.bramerix.customer.db.VoiceCacheDao;

import java.io.IOException;

public class MediaPlayerWrapper {
    /*
     * 播放回调
     */
    PlayerCallback listener;
    /*
     * 音频焦点管理
     */
    private AudioManager audioManager;
    /**
     * The same listener object is passed to both requestAudioFocus and abandonAudioFocus, so the
     * system can match the abandon to the request.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    private Context context;
    private VoiceCacheDao helper;
    /**
     * 音频播放组件
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Becomes true only after prepare() succeeds and false after an IOException; play() starts
     * nothing while it is false.
     */
    private boolean prepared;
    /**
     * Set to PLAYING by startPlayback and to STOPPED by stopPlayback, which pause() also goes
     * through.
     */
    State state = State.STOPPED;
    Handler handler = new ProgressHandler(this);

    public MediaPlayerWrapper(Context context) {
        this(context, null);
    }

    public MediaPlayerWrapper(Context context, PlayerCallback listener) {
        this.context = context;
        helper = new VoiceCacheDao(this.context);
        this.listener = listener;
        audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
        focusListener = new AudioFocusListener(this);
    }

    final void reportProgress() {
        if (player != null && listener != null) {
            // Positions are truncated to whole seconds, e.g. 65400 ms gives 65. They go to the
            // callback as its first and second arguments.
            int currentPosition = player.getCurrentPosition() / 1000;
            int duration = player.getDuration() / 1000;
            listener.onBufferingUpdate(currentPosition, duration);
        }
    }

    final void startPlayback() {
        // Skips when already playing, so repeated play() calls neither restart the source nor
        // queue extra progress messages.
        if (!isPlaying() && player != null) {
            player.start();
            // Message 1 is the one stopPlayback removes again.
            handler.sendEmptyMessage(1);
            if (listener != null) {
                listener.onStart();
            }
            state = State.PLAYING;
        }
    }

    final void stopPlayback() {
        if (player != null) {
            // Removing pending message 1 first means no progress message is handled after the
            // stop.
            handler.removeMessages(1);
            if (listener != null)
                listener.onPlayProgress(player.getCurrentPosition() / 1000);
            // After stop() a MediaPlayer must be prepared again before it can start; load() does
            // this through reset and prepare.
            player.stop();
            state = State.STOPPED;
        }
    }

    private boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Asks for lasting focus on the music stream. play() ignores the returned flag and starts
        // either way.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    final void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void setListener(PlayerCallback l) {
        listener = l;
    }

    public void load(String voiceUrl) {
        try {
            // reset() returns the player to its idle state so a new data source can replace an
            // earlier one.
            player.reset();
            player.setDataSource(voiceUrl);
            // The stream type is set before prepare(), since MediaPlayer only applies it from
            // preparation on.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() blocks the calling thread until the source is ready. On an IOException
            // the listener is told, and play() starts nothing until a load succeeds.
            player.prepare();
            prepared = true;
            // The listeners are attached only after a successful prepare, each wrapping this
            // instance.
            player.setOnPreparedListener(new PreparedListener(this));
            player.setOnErrorListener(new ErrorListener(this));
            player.setOnInfoListener(new InfoListener(this));
            player.setOnCompletionListener(new CompletionListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            prepared = false;
            if (listener != null) listener.onError();
        }
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }


    public void play() {
        if (player != null && prepared) {
            requestAudioFocus();
            startPlayback();
        }
    }

    public void pause() {
        if (player != null) {
            stopPlayback();
            abandonAudioFocus();
        }
    }

    public void release() {
        // The listener hears onCompletion before anything is torn down, so the UI is reset even if
        // nothing was playing.
        if (listener != null) listener.onCompletion();
        abandonAudioFocus();
        if (player != null) {
            player.release();
            // A released MediaPlayer cannot be reused. Nulling the field makes the null-checked
            // methods no-ops.
            player = null;
        }
    }

    public State getState() {
        return this.state;
    }


    public enum State {
        PLAYING,
        PAUSED,
        STOPPED
    }
}
