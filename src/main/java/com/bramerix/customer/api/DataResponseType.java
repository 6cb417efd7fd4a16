/*
 * Gson type token for the raw ResponseWrapper, so no payload element type is captured.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class DataResponseType extends TypeToken<ResponseWrapper> {
	final CustomerApi api;

	DataResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
