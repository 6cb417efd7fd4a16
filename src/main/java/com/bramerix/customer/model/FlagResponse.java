/*
 * Its only constructor sets flag, so the true initializer is always replaced.
 */
package com.bramerix.customer.model;

public class FlagResponse extends BaseResponse {
  public boolean flag = true;

  public FlagResponse(boolean flag) {
    this.flag = flag;
  }
}
