/*
 * Drives the resend countdown on the verification-code button by posting a follow-up message every
 * second until the count reaches zero.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class FindPasswordCountdownHandler extends Handler {
    final FindPasswordActivity activity;

    FindPasswordCountdownHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled, and obj must hold an Integer giving the seconds left.
        if (msg.what == 1) {
            int time = (Integer) msg.obj;
            if (time > 0) {
                activity.getCodeView.setText(time + "秒后重发");
                activity.getCodeView.setTextColor(Color.parseColor("#818181"));
                activity.getCodeView.setEnabled(false);

                // Each tick sends the next one with time - 1 after 1000 ms. Starting at 3, the
                // button shows 3, 2 and 1, then is reset at 0 about three seconds later.
                Message msgb = this.obtainMessage();
                msgb.obj = time - 1;
                msgb.what = 1;

                activity.countdownHandler.sendMessageDelayed(msgb, 1000);
            } else {
                // At zero the label and color are restored and the button can be tapped again.
                activity.getCodeView.setText("获取验证码");
                activity.getCodeView.setTextColor(Color.parseColor("#2FB468"));
                activity.getCodeView.setEnabled(true);
            }
        }
    }
}
