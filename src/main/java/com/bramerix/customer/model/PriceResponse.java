/*
 * Adds an int price to the base response fields.
 */
package com.bramerix.customer.model;

public class PriceResponse extends BaseResponse {
  public int price;
}
