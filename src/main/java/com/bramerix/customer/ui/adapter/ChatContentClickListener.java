/*
 * Turns a tap on a chat bubble into a sticky EventBus event that carries the bound message and the
 * row position captured when the listener was created, so a subscriber that registers later still
 * receives the latest tap.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.model.ChatMessageResponse;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.views.ChatItemClickCallback;

import de.greenrobot.event.EventBus;

class ChatContentClickListener implements ChatItemClickCallback
{
   final ChatMessageHolder holder;
   final ChatMessage message;
   final int position;

   ChatContentClickListener(ChatMessageHolder holder, ChatMessage message, int position)
   {
      this.holder = holder;
      this.message = message;
      this.position = position;
   }

   @Override public void onItemClick(View voiceView, int msgType)
   {
      ChatMessageResponse chatMessageResponse = new ChatMessageResponse();
      chatMessageResponse.chatMessage = message;
      chatMessageResponse.unread = position;
      // Sticky posting keeps only the newest event of this class on the default bus.
      EventBus.getDefault().postSticky(chatMessageResponse);
   }
}
