/*
 * Subclassing Gson's TypeToken fixes ResponseListWrapper<ReplyUser> as getType()'s result for
 * parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.ReplyUser;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

class ReplyUserListRequest extends TypeToken<ResponseListWrapper<ReplyUser>> {

  final CustomerApi api;

  ReplyUserListRequest(CustomerApi api) {
    this.api = api;
  }
}
