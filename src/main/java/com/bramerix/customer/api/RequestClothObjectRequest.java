/*
 * Subclassing Gson's TypeToken fixes ObjectWrapper<RequestCloth> as getType()'s result for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class RequestClothObjectRequest extends TypeToken<ObjectWrapper<RequestCloth>> {

  final CustomerApi api;

  RequestClothObjectRequest(CustomerApi api) {
    this.api = api;
  }
}
