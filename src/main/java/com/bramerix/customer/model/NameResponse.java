package com.bramerix.customer.model;

/**
 * Single name string with no initializer, so it starts null.
 */
public class NameResponse extends BaseResponse {
  public String name;
  /**
   * Whether a voice code was asked for, echoed from the job.
   */
  public boolean isVoiceCode;
}
