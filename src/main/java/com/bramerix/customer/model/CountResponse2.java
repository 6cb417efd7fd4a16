/*
 * Adds an int count to the base response fields.
 */
package com.bramerix.customer.model;

public class CountResponse2 extends BaseResponse {
  public int count;
}
