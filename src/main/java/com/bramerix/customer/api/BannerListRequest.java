/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<Banner> as getType()'s result for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class BannerListRequest extends TypeToken<ResponseListWrapper<Banner>> {

  final CustomerApi api;

  BannerListRequest(CustomerApi api) {
    this.api = api;
  }
}
