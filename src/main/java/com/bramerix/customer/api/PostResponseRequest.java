/*
 * Subclassing Gson's TypeToken fixes ResponseWrapper<Post> as getType()'s result for parsing; it
 * keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Post;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class PostResponseRequest extends TypeToken<ResponseWrapper<Post>> {

  final CustomerApi api;

  PostResponseRequest(CustomerApi api) {
    this.api = api;
  }
}
