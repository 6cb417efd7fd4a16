/*
 * Drives a progress loop that runs once a second. Each message 1 reports the player's progress and
 * posts the next message through the player's handler, and the loop continues until message 1 is
 * removed.
 */
package com.bramerix.customer.utils;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final MediaPlayerWrapper player;

    ProgressHandler(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 每秒刷新一次播放进度
                player.reportProgress();
                player.handler.sendEmptyMessageDelayed(1, 1000);
                break;
        }
    }
}
