/*
 * Adds a string code3 to the inherited int code.
 */
package com.bramerix.customer.model;

public class CodeResponse extends BaseResponse {
  public String code3;
}
