package com.bramerix.customer.pojo.wrapper;

/**
 * Generic envelope; result holds the payload of type T beside success and msg.
 */
public class DeliverAddressListResponseWrapper<T> {
	/**
	 * success: 1,
	 msg: "请求发送",
	 result: obj<T>
	 */
	public int success;

	public String msg;

	public T result;

}
