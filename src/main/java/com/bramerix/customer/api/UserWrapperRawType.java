/*
 * Gson type token for UserWrapper, which is not generic, so getType() returns that class.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.UserWrapper;

class UserWrapperRawType extends TypeToken<UserWrapper> {
	final CustomerApi api;

	UserWrapperRawType(CustomerApi api) {
		super();
		this.api = api;
	}
}
