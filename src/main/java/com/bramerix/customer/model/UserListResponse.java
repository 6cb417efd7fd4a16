/*
 * User results in an initially empty list, with page and hasMore.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

import java.util.ArrayList;

public class UserListResponse extends BaseResponse {
  public ArrayList<User> users = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
