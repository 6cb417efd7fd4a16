/*
 * Toggles playback of the recorded clip between stopped and playing, swapping the action button's
 * icon between play and pause.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.R;

class VoicePlayToggleClickListener implements View.OnClickListener {

    final VoiceMp3Manager manager;

    VoicePlayToggleClickListener(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // A stopState other than STOP or PLAY leaves the click without effect.
        if (manager.stopState == State.STATE_STOP) {
            manager.startPlaying();
            manager.actionButton.setImageResource(R.drawable.btn_pause);
            // Set after startPlaying returns; VoiceStateListener.onStop also sets STOP, so the
            // next click starts playback again.
            manager.stopState = State.STATE_PLAY;
        } else if (manager.stopState == State.STATE_PLAY) {
            manager.stopPlaying();
            manager.actionButton.setImageResource(R.drawable.btn_play);
            manager.stopState = State.STATE_STOP;
        }
    }
}
