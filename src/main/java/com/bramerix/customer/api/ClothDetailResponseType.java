/*
 * Gson type token that captures ResponseWrapper<ClothDetail>, so parsing can build the wrapper
 * with a ClothDetail payload.
 */
package com.bramerix.customer.api;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

class ClothDetailResponseType extends TypeToken<ResponseWrapper<ClothDetail>> {
	final CustomerApi api;

	ClothDetailResponseType(CustomerApi api) {
		super();
		this.api = api;
	}
}
