/*
 * Holds Shop entries in a list that starts empty, with no paging fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.Shop;

import java.util.ArrayList;

public class ShopListResponse extends BaseResponse {
  public ArrayList<Shop> shops = new ArrayList<>();
}
