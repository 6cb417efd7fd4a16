/*
 * Posts a DeleteResponse carrying the given message on the default EventBus after a half-second
 * pause.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.bramerix.customer.model.DeleteResponse;

import de.greenrobot.event.EventBus;

class SendSuccessEventRunnable implements Runnable {
    final AvatarEditorActivity activity;
    final String message;

    SendSuccessEventRunnable(AvatarEditorActivity avatarEditorActivity, String message) {
        this.activity = avatarEditorActivity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Waits 500 ms before posting. If the wait is interrupted, the trace is printed and
            // the event is still posted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("Bramerix", "start sendSuccessEvent on run : " + message);
        DeleteResponse response = new DeleteResponse();
        response.message = message;
        EventBus.getDefault().post(response);
        Log.d("Bramerix", "start sendSuccessEvent on run success");
    }
}
