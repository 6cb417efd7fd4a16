/*
 * Wraps one LinkObject in link beside the inherited status fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.LinkObject;

public class LinkResponse extends BaseResponse {
  public LinkObject link;
}
