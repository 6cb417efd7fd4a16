/*
 * Holds ReplyUser entries in a list that is null until assigned.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ReplyUser;

import java.util.List;

public class ReplyUserListResponse extends BaseResponse {
  public List<ReplyUser> replyUsers;
}
