/*
 * Completion callback passed by NetworkChangeReceiver when it reopens the IM client; a null
 * exception means the open succeeded and is logged, while a failure produces no output.
 */
package com.bramerix.customer.receivers;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class NetworkReconnectCallback extends AVIMClientCallback {
  final NetworkChangeReceiver receiver;

  NetworkReconnectCallback(final NetworkChangeReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void done(AVIMClient avimClient, AVException e) {
    if (e == null) {
      Log.d("Acme", "login avos success");
    }
  }
}
