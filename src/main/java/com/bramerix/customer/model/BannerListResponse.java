/*
 * Adds a banners list to the base code, message and error detail.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.Banner;

import java.util.List;

public class BannerListResponse extends BaseResponse {
  public List<Banner> banners;
}
