/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<HomeList> as getType()'s result for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.HomeList;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class HomeListRequest extends TypeToken<ResponseListWrapper<HomeList>> {

  final CustomerApi api;

  HomeListRequest(CustomerApi api) {
    this.api = api;
  }
}
