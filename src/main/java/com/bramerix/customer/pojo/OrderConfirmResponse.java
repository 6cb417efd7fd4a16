/*
 * Plain holder for an integer code and a message string.
 */
package com.bramerix.customer.pojo;

public class OrderConfirmResponse {
	public int code;
	public String message;
}
