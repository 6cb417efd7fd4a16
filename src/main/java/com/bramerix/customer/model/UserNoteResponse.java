/*
 * Pairs a User with a note string on top of BaseResponse.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

public class UserNoteResponse extends BaseResponse {
  public User user;
  public String note;
}
