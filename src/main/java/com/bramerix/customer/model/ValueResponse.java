/*
 * Carries an int value that its only constructor must supply.
 */
package com.bramerix.customer.model;

public class ValueResponse extends BaseResponse {
  public int value;

  public ValueResponse(int value) {
    this.value = value;
  }
}
