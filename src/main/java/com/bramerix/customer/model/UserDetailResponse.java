/*
 * Wraps one User in user beside the base status fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserDetailResponse extends BaseResponse {
  public User user;
}
