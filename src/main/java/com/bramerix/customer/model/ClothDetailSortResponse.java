/*
 * ClothDetail page with an int sortType beside page and hasMore; the list starts empty.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;
import java.util.List;

public class ClothDetailSortResponse extends BaseResponse {
  public List<ClothDetail> clothDetails = new ArrayList<>();
  public int page;
  public int sortType;
  public boolean hasMore;
}
