/*
 * Pages ClothDetail items with a total, a cursor string, a page number and hasMore; the list
 * starts empty.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;
import java.util.List;

public class ClothDetailCursorResponse extends BaseResponse {
  public List<ClothDetail> clothDetails = new ArrayList<>();
  public int total;
  public String cursor;
  public int page;
  public boolean hasMore;
}
