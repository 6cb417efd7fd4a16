/*
 * Pages ClothDetail items in a list that starts empty, with page and hasMore.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailBatchResponse extends BaseResponse {
  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
