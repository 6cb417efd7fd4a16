/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<Tag> as getType()'s result for parsing;
 * it keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class TagListRequest extends TypeToken<ResponseListWrapper<Tag>> {

  final CustomerApi api;

  TagListRequest(CustomerApi api) {
    this.api = api;
  }
}
