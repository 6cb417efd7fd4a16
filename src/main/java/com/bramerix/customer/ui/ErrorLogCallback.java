/*
 * Completion callback for the background conversation info update that TextSendCallback starts
 * after a text send; it prints the stack trace on failure and does nothing on success.
 */
package com.bramerix.customer.ui;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

class ErrorLogCallback extends AVIMConversationCallback {
    final TextSendCallback sendCallback;

    ErrorLogCallback(TextSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
