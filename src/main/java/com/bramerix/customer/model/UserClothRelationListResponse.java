/*
 * UserClothRelation results in a list that starts empty, with a page number and a hasMore flag.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.UserClothRelation;

import java.util.ArrayList;

public class UserClothRelationListResponse extends BaseResponse {
  public ArrayList<UserClothRelation> relations = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
