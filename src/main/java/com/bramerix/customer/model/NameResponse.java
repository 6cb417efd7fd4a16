package com.bramerix.customer.model;

/**
 * Single name string with no initializer, so it starts null.
 */
public class NameResponse extends BaseResponse {
  public String name;
}
