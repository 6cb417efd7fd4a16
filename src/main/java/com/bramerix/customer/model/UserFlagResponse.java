/*
 * Pairs a User with a boolean flag that starts false.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserFlagResponse extends BaseResponse {
  public boolean flag = false;
  public User user;
}
