/*
 * Subclassing Gson's TypeToken fixes ResponseWrapper<RequestCloth> as the type getType() returns
 * for parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class RequestClothResponseAltRequest extends TypeToken<ResponseWrapper<RequestCloth>> {

  final CustomerApi api;

  RequestClothResponseAltRequest(CustomerApi api) {
    this.api = api;
  }
}
