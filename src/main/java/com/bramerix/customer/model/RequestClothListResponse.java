/*
 * RequestCloth results in an initially empty list, with a page number and a hasMore flag.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

public class RequestClothListResponse extends BaseResponse {
  public ArrayList<RequestCloth> requestClothes = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
