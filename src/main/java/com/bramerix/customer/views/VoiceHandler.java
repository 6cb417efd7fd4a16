/*
 * Handler for VoiceMp3Manager: message 1 carries a recording level for the recorder icon, message
 * 2 counts recording seconds, and message 3 refreshes the playback duration.
 */
package com.bramerix.customer.views;

import android.os.Handler;
import android.os.Message;

class VoiceHandler extends Handler {

    final VoiceMp3Manager manager;

    VoiceHandler(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Posted by RecordingWriterTask as a boxed Integer.
                int level = (int) msg.obj;
                manager.recorderIcon.getDrawable().setLevel(level);
                break;
            }
            case 2: {
                manager.duration++;
                // Reposts itself, so the count keeps rising once per second until message 2 is
                // removed.
                manager.handler.sendEmptyMessageDelayed(2,
                        1000);
                break;
            }
            case 3: {
                manager.showPlayDuration();
                // VoiceStateListener.onStart posts the first message 3, and onStop removes the
                // pending one.
                manager.handler.sendEmptyMessageDelayed(3,
                        1000);
                break;
            }
        }
    }
}
