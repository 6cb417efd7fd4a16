/*
 * Adds a text string and an int count to BaseResponse.
 */
package com.bramerix.customer.model;

public class TextCountResponse extends BaseResponse {
  public String text;
  public int count;
}
