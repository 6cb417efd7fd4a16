/*
 * Adds a summary string to the base response fields.
 */
package com.bramerix.customer.model;

public class SummaryResponse extends BaseResponse {
  public String summary;
}
