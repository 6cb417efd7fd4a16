/*
 * Adds title and subtitle strings to the base response fields.
 */
package com.bramerix.customer.model;

public class TitleSubtitleResponse extends BaseResponse {
  public String title;
  public String subtitle;
}
