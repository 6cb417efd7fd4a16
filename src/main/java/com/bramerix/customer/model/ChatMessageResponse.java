/*
 * Returns one ChatMessage together with an unread count.
 */
package com.bramerix.customer.model;

import com.bramerix.customer.pojo.ChatMessage;

public class ChatMessageResponse extends BaseResponse {
  public ChatMessage chatMessage;
  public int unread;
}
