/*
 * Adds a title string and an int count to the base fields.
 */
package com.bramerix.customer.model;

public class TitleCountResponse extends BaseResponse {
  public int count;
  public String title;
}
