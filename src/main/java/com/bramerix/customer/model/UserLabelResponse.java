/*
 * Pairs a User with a label string on top of BaseResponse.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserLabelResponse extends BaseResponse {
  public User user;
  public String label;
}
