/*
 * Adds one int size to the base response fields.
 */
package com.bramerix.customer.model;

public class SizeResponse extends BaseResponse {
  public int size;
}
