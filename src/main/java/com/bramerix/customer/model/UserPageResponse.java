/*
 * Page of User entries, starting empty, with a hasMore flag and a page number.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.User;

import java.util.ArrayList;

public class UserPageResponse extends BaseResponse {
  public ArrayList<User> users = new ArrayList<>();
  public boolean hasMore;
  public int page;
}
