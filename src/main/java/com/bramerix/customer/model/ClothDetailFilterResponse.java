/*
 * Returns ClothDetail items in a list starting empty, with hasMore, a label and an int type.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothDetailFilterResponse extends BaseResponse {
  public ArrayList<ClothDetail> clothDetails = new ArrayList<>();
  public boolean hasMore;
  public String label;
  public int type;
}
