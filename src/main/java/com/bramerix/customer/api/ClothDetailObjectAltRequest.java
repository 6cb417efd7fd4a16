/*
 * Subclassing Gson's TypeToken fixes ObjectWrapper<ClothDetail> as the type getType() returns for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class ClothDetailObjectAltRequest extends TypeToken<ObjectWrapper<ClothDetail>> {

  final CustomerApi api;

  ClothDetailObjectAltRequest(CustomerApi api) {
    this.api = api;
  }
}
