/*
 * Drives a looping three-frame animation for RoundPlayerButton: each message with what set to 1
 * redraws the button and queues the next message 350 ms later.
 */
package com.bramerix.customer.views;

import android.os.Handler;
import android.os.Message;

class RoundPlayerHandler extends Handler {

    final RoundPlayerButton button;

    RoundPlayerHandler(RoundPlayerButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            button.postInvalidate();
            // The redraw is requested before the index advances; the index runs 0, 1, 2 and then
            // wraps back to 0.
            button.frameIndex = (button.frameIndex + 1) % 3;
            sendEmptyMessageDelayed(1, 350);
        }
    }
}
