/*
 * Subclassing Gson's TypeToken fixes the raw ResponseWrapper as getType()'s result; it keeps a
 * CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class ResponseWrapperSecondRequest extends TypeToken<ResponseWrapper> {

  final CustomerApi api;

  ResponseWrapperSecondRequest(CustomerApi api) {
    this.api = api;
  }
}
