/*
 * Keeps the button's original label between ticks so the countdown can restore it. The handler
 * works directly on the activity's code area and get-code button.
 */
package com.bramerix.customer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Get-code countdown of FindPasswordInOneActivity. Each what==1 message carries the seconds left in
 * obj and re-posts seconds - 1 after 1000 ms. At 0 the code area is hidden and the button is
 * enabled again.
 */
class FindPasswordInOneCountdownHandler extends Handler {
    final FindPasswordInOneActivity activity;
    /**
     * Original button label, captured on the first nonzero tick and restored at zero. It stays
     * null if the very first message already carries 0.
     */
    private CharSequence normalText;

    FindPasswordInOneCountdownHandler(FindPasswordInOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be an Integer: any other type throws ClassCastException, and null
                // throws on unboxing.
                int seconds = (Integer) msg.obj;
                if (seconds == 0) {
                    activity.codeArea.setVisibility(View.INVISIBLE);
                    activity.getCodeButton.setEnabled(true);
                    // Covers a countdown that starts at 0, when no label was ever captured.
                    if (normalText != null) {
                        activity.getCodeButton.setText(normalText);
                    }
                } else {
                    if (activity.codeArea.getVisibility() != View.VISIBLE) {
                        activity.codeArea.setVisibility(View.VISIBLE);
                    }
                    // Captured once, before the text is first overwritten, so later ticks do not
                    // save the countdown text as the label.
                    if (normalText == null) {
                        normalText = activity.getCodeButton.getText();
                    }
                    activity.getCodeButton.setEnabled(false);
                    activity.getCodeButton.setText(seconds + "S后重发");
                    Message next = obtainMessage();
                    next.what = 1;
                    next.obj = seconds - 1;
                    // For example, obj 60 shows "60S后重发" and schedules 59. Sixty seconds later the
                    // 0 message arrives and restores the button.
                    sendMessageDelayed(next, 1000);
                }
                break;

            default:
                break;
        }
    }
}
