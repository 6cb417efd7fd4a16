/*
 * Gson TypeToken subclass whose getType() yields CountWrapper for parsing; keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.CountWrapper;

class CountWrapperRequest extends TypeToken<CountWrapper> {

  final CustomerApi api;

  CountWrapperRequest(CustomerApi api) {
    this.api = api;
  }
}
