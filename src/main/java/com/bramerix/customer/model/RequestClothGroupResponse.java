/*
 * Holds three RequestCloth slots, first to third, with a count, a label and an int status.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

public class RequestClothGroupResponse extends BaseResponse {
  public RequestCloth first;
  public RequestCloth second;
  public RequestCloth third;
  public int count;
  public String label;
  public int status;
}
