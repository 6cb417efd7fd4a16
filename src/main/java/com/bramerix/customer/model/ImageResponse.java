/*
 * Adds an image string to the inherited code and message.
 */
package com.bramerix.customer.model;

public class ImageResponse extends BaseResponse {
  public String image;
}
