/*
 * Holds a ClothDetail list that is null until assigned, with hasMore, total and page number.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.List;

public class ClothDetailItemsResponse extends BaseResponse {
  public List<ClothDetail> clothDetails;
  public boolean hasMore;
  public int total;
  public int page;
}
