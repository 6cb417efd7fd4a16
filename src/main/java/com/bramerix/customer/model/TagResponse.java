/*
 * Adds a single tag string to the inherited status fields.
 */
package com.bramerix.customer.model;

public class TagResponse extends BaseResponse {
  public String tag;
}
