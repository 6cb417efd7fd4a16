/*
 * Stores one chat conversation in the im_conversation table, with the receiver's details, the last
 * message, the last update and an unread count; equality is keyed by conversation id.
 */
package com.bramerix.customer.cache;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "im_conversation")
public class ImConversation {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "conversation_id")
  public String conversationId;

  @DatabaseField(columnName = "receiver_id")
  public String receiverId;

  /**
   * The field spelled reveiverName maps to the column receiver_name, so queries must use the
   * column name.
   */
  @DatabaseField(columnName = "receiver_name")
  public String reveiverName;

  @DatabaseField(columnName = "receiver_avatar")
  public String reveiverAvatar;

  @DatabaseField(columnName = "receiver_type")
  public int receiverType;

  @DatabaseField(columnName = "last_message")
  public String lastMessage;

  @DatabaseField(columnName = "last_time")
  public String lastTime;

  @DatabaseField(columnName = "last_update")
  public long lastUpdate;

  @DatabaseField(columnName = "unread_times")
  public int unread;

  @Override public boolean equals(Object o) {
    // With a null or empty id this returns false, even when the object is compared with itself.
    if (TextUtils.isEmpty(conversationId)) return false;
    ImConversation imConversation = (ImConversation) o;
    return conversationId.equals(imConversation.conversationId);
  }
}
