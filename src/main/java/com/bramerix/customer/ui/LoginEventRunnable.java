/*
 * Runnable that posts a message to the default EventBus wrapped in a DeleteResponse, for any
 * subscriber of that type.
 */
package com.bramerix.customer.ui;

import com.bramerix.customer.model.DeleteResponse;

import de.greenrobot.event.EventBus;

class LoginEventRunnable implements Runnable {
    
    final LoginActivity activity;
    final String message;

    LoginEventRunnable(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Wraps the message in a DeleteResponse and hands it to EventBus.getDefault().post.
        DeleteResponse resp = new DeleteResponse();
        // Only message is set, and the other fields keep their defaults.
        resp.message = this.message;
        EventBus.getDefault().post(resp);
    }
}
