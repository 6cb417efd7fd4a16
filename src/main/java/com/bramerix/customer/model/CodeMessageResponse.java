/*
 * Adds code2 and message2 beside the inherited code and message.
 */
package com.bramerix.customer.model;

public class CodeMessageResponse extends BaseResponse {
  public int code2;
  public String message2;
}
