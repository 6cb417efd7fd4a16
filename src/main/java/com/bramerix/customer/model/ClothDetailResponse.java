/*
 * Returns a single ClothDetail with an accompanying label string.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ClothDetail;

public class ClothDetailResponse extends BaseResponse {
  public ClothDetail clothDetail;
  public String label;
}
