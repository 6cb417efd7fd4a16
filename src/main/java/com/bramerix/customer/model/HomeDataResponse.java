/*
 * Wraps one HomeDataSet in homeData beside the base status fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.HomeDataSet;

public class HomeDataResponse extends BaseResponse {
  public HomeDataSet homeData;
}
