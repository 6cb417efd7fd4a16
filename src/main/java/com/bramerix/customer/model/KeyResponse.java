package com.bramerix.customer.model;

/**
 * Single key string with no initializer, so it is null by default.
 */
public class KeyResponse extends BaseResponse {
  public String key;
  /**
   * Whether a voice code was asked for, echoed from the job.
   */
  public boolean isVoiceCode;
}
