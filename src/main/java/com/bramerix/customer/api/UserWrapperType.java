/*
 * Gson type token that captures ObjectWrapper<User>, so parsing builds the wrapper around a User
 * payload.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

class UserWrapperType extends TypeToken<ObjectWrapper<User>> {
	final CustomerApi api;

	UserWrapperType(CustomerApi api) {
		super();
		this.api = api;
	}
}
