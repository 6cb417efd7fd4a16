/*
 * Subclassing Gson's TypeToken fixes ObjectWrapper<RequestCloth> as the type getType() returns for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class RequestClothObjectSecondRequest extends TypeToken<ObjectWrapper<RequestCloth>> {

  final CustomerApi api;

  RequestClothObjectSecondRequest(CustomerApi api) {
    this.api = api;
  }
}
