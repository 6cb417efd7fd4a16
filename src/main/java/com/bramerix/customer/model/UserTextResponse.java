/*
 * Pairs a User with a text string on top of BaseResponse.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserTextResponse extends BaseResponse {
  public User user;
  public String text;
}
