/*
 * Subclassing Gson's TypeToken fixes UpdateWrapper<RequestCloth> as getType()'s result for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.UpdateWrapper;

class UpdateRequestClothRequest extends TypeToken<UpdateWrapper<RequestCloth>> {

  final CustomerApi api;

  UpdateRequestClothRequest(CustomerApi api) {
    this.api = api;
  }
}
