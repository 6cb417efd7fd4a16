/*
 * Gson type token for the raw ResponseWrapper, so no payload type argument is captured.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class CountResponseType extends TypeToken<ResponseWrapper> {
	final CustomerApi api;

	CountResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
