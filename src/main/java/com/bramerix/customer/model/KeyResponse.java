package com.bramerix.customer.model;

/**
 * Single key string with no initializer, so it is null by default.
 */
public class KeyResponse extends BaseResponse {
  public String key;
}
