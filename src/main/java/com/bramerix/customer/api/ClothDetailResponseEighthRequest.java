/*
 * Subclassing Gson's TypeToken fixes ResponseWrapper<ClothDetail> as the type getType() returns
 * for parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class ClothDetailResponseEighthRequest extends TypeToken<ResponseWrapper<ClothDetail>> {

  final CustomerApi api;

  ClothDetailResponseEighthRequest(CustomerApi api) {
    this.api = api;
  }
}
