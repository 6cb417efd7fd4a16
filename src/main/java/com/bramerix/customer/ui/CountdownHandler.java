/*
 * Runs a countdown that ticks once per second for the verification-code request. Each message with
 * what 1 carries the seconds left. It updates the countdown label and schedules the next tick
 * until zero, when the code area is shown again.
 */
package com.bramerix.customer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
    final RegisterTwoActivity activity;

    CountdownHandler(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be an Integer, or the cast throws.
                int duration = (Integer) msg.obj;
                if (duration > 0) {
                    activity.codeArea.setVisibility(View.GONE);
                    activity.countdownView.setVisibility(View.VISIBLE);

                    activity.countdownView.setText("重新获取验证码(" + duration + ")");

                    // For a start of 3 the label shows 3, 2 and 1, one second apart, then the
                    // message carrying 0 takes the else branch.
                    Message next = obtainMessage();
                    duration--;
                    next.obj = duration;
                    next.what = 1;
                    // The next tick is sent through activity.handler, not through this handler
                    // directly.
                    activity.handler.sendMessageDelayed(next, 1000);
                } else {
                    activity.codeArea.setVisibility(View.VISIBLE);
                    activity.countdownView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
