/*
 * Gson TypeToken subclass whose getType() yields UserWrapper for parsing; keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.UserWrapper;

class UserWrapperRequest extends TypeToken<UserWrapper> {

  final CustomerApi api;

  UserWrapperRequest(CustomerApi api) {
    this.api = api;
  }
}
