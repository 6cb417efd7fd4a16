/*
 * Callback for an instant-messaging client call that shows the exception message as a toast when
 * the call fails; a successful result is ignored.
 */
package com.bramerix.customer.ui.demand;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.bramerix.customer.utils.ToastUtils;

class ImClientCallback extends AVIMClientCallback {
    final UserInfoFragment fragment;

    ImClientCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(AVIMClient avimClient, AVException e) {
        if (null != e) {
            ToastUtils.show(e.getMessage());
        }
    }
}
