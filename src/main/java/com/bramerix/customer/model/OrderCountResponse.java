/*
 * Adds one int count to the inherited code and message.
 */
package com.bramerix.customer.model;

public class OrderCountResponse extends BaseResponse {
  public int count;
}
