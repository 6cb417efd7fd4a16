/*
 * Adds a single label string to the base response fields.
 */
package com.bramerix.customer.model;

public class LabelResponse extends BaseResponse {
  public String label;
}
