/*
 * Adds one int value to the base code, message and error detail.
 */
package com.bramerix.customer.model;

public class IntResponse extends BaseResponse {
  public int value;
}
