/*
 * Handler on the RequestManager's looper that turns result messages into callbacks. Message 1
 * calls onSuccess and then puts the data into the shared cache under the request's cache key;
 * message 2 calls onError. A null callback is skipped, but the caching still happens.
 */
package com.bramerix.customer.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {

  final RequestManager manager;

  ResultHandler(RequestManager manager, Looper looper) {
    super(looper);
    this.manager = manager;
  }

  @Override
  public void handleMessage(Message msg) {
    Request2 req = (Request2) msg.obj;
    switch (msg.what) {
      case 1:
        if (req.getCallback() != null) {
          req.getCallback().onSuccess(req.getRequestKey(), req.getCacheKey(), req.getData());
        }
        RequestManager.cache.put(req.getCacheKey(), req.getData());
        break;
      case 2:
        if (req.getCallback() != null) {
          req.getCallback().onError(req.getRequestKey());
        }
        break;
      default:
        break;
    }
  }
}
