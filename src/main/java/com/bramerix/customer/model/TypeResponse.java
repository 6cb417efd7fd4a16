/*
 * Carries an int type that its only constructor must supply.
 */
package com.bramerix.customer.model;

public class TypeResponse extends BaseResponse {
  public int type;

  public TypeResponse(int type) {
    this.type = type;
  }
}
