/*
 * Gson type token for the raw ResponseWrapper, so the payload type is left uncaptured here.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class MessageResponseType extends TypeToken<ResponseWrapper> {
	final CustomerApi api;

	MessageResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
