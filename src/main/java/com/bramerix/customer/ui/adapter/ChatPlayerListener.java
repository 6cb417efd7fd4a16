/*
 * Passes player events back to ChatAdapter: when playback completes or stops, the row in
 * playingPosition is reset, which clears its state and sets playingPosition to -1; with nothing
 * playing it does nothing.
 */
package com.bramerix.customer.ui.adapter;

import com.bramerix.customer.utils.AbstractVoiceStateListener;

class ChatPlayerListener extends AbstractVoiceStateListener {
	final ChatAdapter adapter;

    ChatPlayerListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    @Override
	public void onPlayCompleted(int i) {
        super.onPlayCompleted(i);
        if (adapter.playingPosition != -1) {
            adapter.resetState(adapter.playingPosition);
        }
    }

    @Override
	public void onPlayStopped() {
        super.onPlayStopped();
        if (adapter.playingPosition != -1) {
            adapter.resetState(adapter.playingPosition);
        }
    }
}
