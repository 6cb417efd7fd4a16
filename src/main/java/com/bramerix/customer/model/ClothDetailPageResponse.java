/*
 * One page of ClothDetail entries, empty until filled, with page and hasMore.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailPageResponse extends BaseResponse {

  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public int page;
  public boolean hasMore;

}
