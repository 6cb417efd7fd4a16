/*
 * Adds a text string and a long time to BaseResponse.
 */
package com.bramerix.customer.model;

public class TimedTextResponse extends BaseResponse {
  public long time;
  public String text;
}
