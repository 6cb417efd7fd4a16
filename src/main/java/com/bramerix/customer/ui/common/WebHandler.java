/*
 * Message handler that shows or dismisses WebActivity's payment progress dialog for the two
 * message codes. It holds the activity weakly, so queued messages do not keep a destroyed screen
 * alive. It is bound to the looper of the thread that creates it, which is the main thread when
 * WebActivity.onCreate creates it.
 */
package com.bramerix.customer.ui.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WebHandler extends Handler {
    
    private final WeakReference<WebActivity> activityRef;
    
    WebHandler(WebActivity webActivity) {
        activityRef = new WeakReference<WebActivity>(webActivity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == WebActivity.MESSAGE_PAY_CHARGE) {
            // If the activity has already been collected the message is dropped; unknown codes are
            // ignored as well.
            WebActivity webActivity = activityRef.get();
            if (webActivity != null) {
                webActivity.progressDialog.show();
            }
        } else if (msg.what == WebActivity.MESSAGE_DISMISS_PROGRESS) {
            WebActivity webActivity = activityRef.get();
            if (webActivity != null) {
                webActivity.progressDialog.dismiss();
            }
        }
    }

}
