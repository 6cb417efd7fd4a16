/*
 * Carries an int status that its only constructor must supply.
 */
package com.bramerix.customer.model;

public class StatusResponse extends BaseResponse {
  public int status;

  public StatusResponse(int status) {
    this.status = status;
  }
}
