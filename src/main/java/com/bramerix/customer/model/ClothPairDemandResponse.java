/*
 * Pairs two RequestCloth objects, first and second, with a Demand and a long timestamp.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.form.Demand;

public class ClothPairDemandResponse extends BaseResponse {
  public RequestCloth first;
  public RequestCloth second;
  public Demand demand;
  public long timestamp;
}
