/*
 * Returns one RequestCloth together with a text string.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.RequestCloth;

public class TextClothResponse extends BaseResponse {
  public RequestCloth requestCloth;
  public String text;
}
