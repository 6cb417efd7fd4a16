/*
 * Adds one text string to the base code and message.
 */
package com.bramerix.customer.model;

public class TextResponse extends BaseResponse {
  public String text;
}
