/*
 * Completion callback for the AVIMClient login. A failure shows the exception's message as a
 * toast, and a success only writes the connected client ID to the debug log.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.bramerix.customer.utils.ToastUtils;

class AvClientLoginCallback extends AVIMClientCallback {
    
    final LoginActivity activity;

    AvClientLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void done(AVIMClient client, AVException e) {
        if (e != null) {
            ToastUtils.showText(e.getMessage());
        } else {
            Log.d("Bramerix", "Login to av-cloud success: " + client.getClientId());
        }
    }
}
