/*
 * Completion callback for the instant-messaging client login started by MainActivity. A failure
 * only shows the exception message as a toast, and success only logs the client id, so neither
 * outcome changes any activity state.
 */
package com.bramerix.customer.ui;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.bramerix.customer.utils.ToastUtils;

class AvLoginCallback extends AVIMClientCallback {
    final MainActivity activity;

    AvLoginCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void done(AVIMClient avimClient, AVException e) {
        if (e != null) {
            ToastUtils.show(e.getMessage());
        } else {
            // 登录成功
            Log.d("Bramerix", "Login to av-cloud success: " + avimClient.getClientId());
        }
    }
}
