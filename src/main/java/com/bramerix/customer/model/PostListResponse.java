/*
 * Post results in a list that starts empty, with page and hasMore.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.Post;

import java.util.ArrayList;

public class PostListResponse extends BaseResponse {
  public ArrayList<Post> posts = new ArrayList<>();
  public int page;
  public boolean hasMore;
}
