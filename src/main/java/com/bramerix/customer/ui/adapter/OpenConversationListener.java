/*
 * Opens the user info page of a conversation's receiver when its row view is tapped.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.ui.IMUserInfoActivity;

class OpenConversationListener implements View.OnClickListener
{
   final ConversationHolder holder;
   final ImConversation conversation;

   OpenConversationListener(ConversationHolder holder, ImConversation conversation)
   {
      this.holder = holder;
      this.conversation = conversation;
   }

   @Override public void onClick(View v)
   {
      // Open the receiver's user info page:
      final Intent intent = new Intent(holder.adapter.context, IMUserInfoActivity.class);
      // The link_ref extra is this class's simple name, OpenConversationListener.
      intent.putExtra("link_ref", getClass().getSimpleName());
      // With a null receiverId the intent is built but never started, so the tap does nothing.
      if (conversation.receiverId != null)
      {
         intent.putExtra("user_id", conversation.receiverId);
         holder.adapter.context.startActivity(intent);
      }
   }
}
