/*
 * Subclassing Gson's TypeToken fixes ResponseWrapper<User> as getType()'s result for parsing; it
 * also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class UserResponseAltRequest extends TypeToken<ResponseWrapper<User>> {

  final CustomerApi api;

  UserResponseAltRequest(CustomerApi api) {
    this.api = api;
  }
}
