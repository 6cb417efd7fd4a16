/*
 * Gson type token for the raw ResponseWrapper, so no list element type is captured.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class ListResponseType extends TypeToken<ResponseWrapper> {
	final CustomerApi api;

	ListResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
