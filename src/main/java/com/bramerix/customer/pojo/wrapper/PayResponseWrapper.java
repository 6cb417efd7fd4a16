package com.bramerix.customer.pojo.wrapper;

/**
 * Envelope whose page of T sits under orders, beside msg and success.
 */
public class PayResponseWrapper<T> {
	// success: 1,
	// msg: "获取数据成功",
	// orders: {

	public PayPageDataWrapper<T> orders;
	public String msg;
	public int success;
}
