/*
 * Bundles an AVIMMessage with sender and receiver ids, content text and a time string.
 */
package com.bramerix.customer.model;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class ChatEnvelope {
  public AVIMMessage message;
  public String fromId;
  public String toId;
  public String content;
  public String time;
}
