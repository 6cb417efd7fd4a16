/*
 * Returns one RequestCloth together with a label string.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

public class RequestClothLabelResponse extends BaseResponse {
  public RequestCloth requestCloth;
  public String label;
}
