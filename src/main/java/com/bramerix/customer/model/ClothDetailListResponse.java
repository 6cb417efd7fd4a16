/*
 * ClothDetail results in an initially empty ArrayList, with page and hasMore fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailListResponse extends BaseResponse {
  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
