/*
 * ResultHandler calls onSuccess with the cache key and data, or else onError.
 */
package com.bramerix.customer.request;

public interface RequestCallback {
  void onSuccess(RequestKey requestKey, String key, Object data);

  void onError(RequestKey requestKey);
}
