/*
 * Carries a single User beside the inherited code and message.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserInfoResponse extends BaseResponse {
  public User user;
}
