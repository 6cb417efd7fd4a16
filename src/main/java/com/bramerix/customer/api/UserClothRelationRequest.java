/*
 * Subclassing Gson's TypeToken fixes ResponseWrapper<UserClothRelation> as the type getType()
 * returns for parsing; it also keeps a CustomerApi.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.UserClothRelation;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class UserClothRelationRequest extends TypeToken<ResponseWrapper<UserClothRelation>> {

  final CustomerApi api;

  UserClothRelationRequest(CustomerApi api) {
    this.api = api;
  }
}
