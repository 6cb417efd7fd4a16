/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<Tag> as getType()'s result for parsing;
 * it keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class TagListAltRequest extends TypeToken<ResponseListWrapper<Tag>> {

  final CustomerApi api;

  TagListAltRequest(CustomerApi api) {
    this.api = api;
  }
}
