/*
 * Holds one User in user alongside the inherited status fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserProfileResponse extends BaseResponse {
  public User user;
}
