/*
 * Discards the current voice clip: stops any playback, deletes the local MP3 if present, resets
 * the state, and clears the duration and URL.
 */
package com.bramerix.customer.views;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.R;

class VoiceDeleteClickListener implements View.OnClickListener {

    final VoiceMp3Manager manager;

    VoiceDeleteClickListener(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped and the button reset to the play icon before the file is removed.
        if (manager.stopState == State.STATE_PLAY) {
            manager.stopPlaying();
            manager.actionButton.setImageResource(R.drawable.btn_play);
            manager.stopState = State.STATE_STOP;
        }
        // The reset to STATE_DEFAULT happens only when there was a file or a remote URL; with
        // neither, only the duration and URL are cleared.
        if (manager.mp3File != null || !TextUtils.isEmpty(manager.voiceUrl)) {
            if (manager.mp3File != null) {
                manager.mp3File.delete();
                // Nulled after deletion so later checks see no local clip.
                manager.mp3File = null;
            }
            manager.setState(State.STATE_DEFAULT);
        }
        manager.duration = 0;
        manager.voiceUrl = null;
    }
}
