/*
 * Pages BuyerUser results in a list that starts empty, with a page number, a hasMore flag and a
 * cursor string.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.BuyerUser;

import java.util.ArrayList;

public class BuyerUserListResponse extends BaseResponse {
  public ArrayList<BuyerUser> buyerUsers = new ArrayList<>();
  public int page;
  public boolean hasMore;
  public String cursor;
}
