/*
 * ClothDetail page with a status string, page, hasMore and total; the list starts empty.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailStatusResponse extends BaseResponse {
  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public String status;
  public int page;
  public boolean hasMore;
  public int total;
}
