/*
 * Reacts to playback starting and stopping for VoiceMp3Manager by running the per-second duration
 * refresh and resetting the play button.
 */
package com.bramerix.customer.views;

import android.widget.ImageView;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.AbstractVoiceStateListener;

class VoiceStateListener extends AbstractVoiceStateListener {

    final VoiceMp3Manager manager;

    VoiceStateListener(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        // Starts the message 3 loop in VoiceHandler, which reposts itself every second.
        manager.handler.sendEmptyMessage(3);
    }

    @Override
    public void onStop() {
        ((ImageView) manager.stopView.findViewById(R.id.voice_action))
                .setImageResource(R.drawable.btn_play);
        // Removing the pending message 3 ends that loop.
        manager.handler.removeMessages(3);
        // Returns the toggle to STOP, so a click on the action button starts playback again.
        manager.stopState = State.STATE_STOP;
    }
}
