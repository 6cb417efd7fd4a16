/*
 * Gson type token that captures ResponseWrapper<BuyerUser>, so its getType() gives the wrapper
 * with a BuyerUser payload.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class BuyerUserResponseType extends TypeToken<ResponseWrapper<BuyerUser>> {
	final CustomerApi api;

	BuyerUserResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
