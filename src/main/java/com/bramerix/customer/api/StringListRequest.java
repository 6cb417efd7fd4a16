/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<String> as getType()'s result; it keeps a
 * CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class StringListRequest extends TypeToken<ResponseListWrapper<String>> {

  final CustomerApi api;

  StringListRequest(CustomerApi api) {
    this.api = api;
  }
}
