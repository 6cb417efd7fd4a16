/*
 * Gson type token that captures ResponseWrapper<User>, so parsing builds the wrapper with a User
 * payload.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class UserResponseType extends TypeToken<ResponseWrapper<User>> {
	final CustomerApi api;

	UserResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
