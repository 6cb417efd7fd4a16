/*
 * Adds a single User field to the base code and message.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserResponse extends BaseResponse {
  public User user;
}
