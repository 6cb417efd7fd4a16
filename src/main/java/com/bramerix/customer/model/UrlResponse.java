/*
 * Adds a single url string to the base response fields.
 */
package com.bramerix.customer.model;

public class UrlResponse extends BaseResponse {
  public String url;
}
