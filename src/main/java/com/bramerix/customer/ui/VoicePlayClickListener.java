package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.utils.MediaPlayerWrapper;
import com.bramerix.customer.utils.ThrottledClickListener;

class VoicePlayClickListener extends ThrottledClickListener {
    final DemandDetailActivity activity;
    final String url;

    VoicePlayClickListener(DemandDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onSingleClick(View v) {
        // A stopped player gets a source and starts, and a playing one stops. Any other state
        // ignores the tap.
        if (activity.mediaPlayer.getState() == MediaPlayerWrapper.State.STOPPED) {
            // Prefer the locally cached voice file when one is known
            if (TextUtils.isEmpty(activity.voicePath)) {
                activity.mediaPlayer.load(url);
            } else {
                // LoadVoiceTask sets voicePath to the cached voice location once a cache entry is
                // found.
                activity.mediaPlayer.load(activity.voicePath);
            }
            activity.mediaPlayer.play();
        } else if (activity.mediaPlayer.getState() == MediaPlayerWrapper.State.PLAYING) {
            activity.mediaPlayer.pause();
        }
    }
}
