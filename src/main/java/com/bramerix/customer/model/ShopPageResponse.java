/*
 * Page of Shop entries, empty until filled, with page and hasMore fields.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.Shop;

import java.util.ArrayList;

public class ShopPageResponse extends BaseResponse {
  public ArrayList<Shop> shops = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
