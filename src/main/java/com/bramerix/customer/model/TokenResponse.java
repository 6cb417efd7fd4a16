/*
 * Adds one token string to the inherited code and message.
 */
package com.bramerix.customer.model;

public class TokenResponse extends BaseResponse {
  public String token;
}
