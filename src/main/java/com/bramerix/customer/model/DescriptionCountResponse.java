/*
 * Adds an int count and a description string to BaseResponse.
 */
package com.bramerix.customer.model;

public class DescriptionCountResponse extends BaseResponse {
  public int count;
  public String description;
}
