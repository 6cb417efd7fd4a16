/*
 * Generic response with a status, a message, a result list, and default model and image values.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.List;

public class ModelResultWrapper<T> {
	public int success;
	public String msg;
	public List<T> result;

	public long defaultModelId;


	public String defaultInputImg;
	public String defaultOutputImg;

}
