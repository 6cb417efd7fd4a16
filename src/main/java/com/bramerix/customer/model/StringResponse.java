/*
 * Adds one string value to the inherited code and message.
 */
package com.bramerix.customer.model;

public class StringResponse extends BaseResponse {
  public String value;
}
