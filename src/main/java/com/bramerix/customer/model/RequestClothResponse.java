/*
 * Wraps a single RequestCloth beside the inherited code and message.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

public class RequestClothResponse extends BaseResponse {
  public RequestCloth requestCloth;
}
