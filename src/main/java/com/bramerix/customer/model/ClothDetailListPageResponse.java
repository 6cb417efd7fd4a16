/*
 * Page of ClothDetail items in a list that starts empty, plus page and hasMore.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;
import java.util.List;

public class ClothDetailListPageResponse extends BaseResponse {
  public List<ClothDetail> clothDetails = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
