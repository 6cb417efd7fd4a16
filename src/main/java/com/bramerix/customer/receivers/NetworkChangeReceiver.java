/*
 * On each connectivity broadcast, reopens the app's shared IM client when the network is
 * available, with NetworkReconnectCallback logging success; otherwise shows a no-network toast. A
 * null client is skipped.
 */
package com.bramerix.customer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.bramerix.customer.App;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isNetworkAvailable()) {
      AVIMClient client = App.getInstance().getIMClient();

      if (client != null) {
        client.open(new NetworkReconnectCallback(this));
      }
    } else {
      ToastUtils.show("无网络连接，请检查您的网络");
    }
  }
}
