/*
 * Carries a ClothDetail page: an initially empty list, a hasMore flag and a page number.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailFeedResponse extends BaseResponse {
  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public boolean hasMore;
  public int page;
}
