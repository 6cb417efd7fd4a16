/*
 * Lists chat conversations and rebinds each reused row through ConversationHolder along with its
 * position. Callers replace the whole list, remove one entry by position, or reset a
 * conversation's unread count by its id, and every change calls notifyDataSetChanged.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.ImConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends BaseAdapter
{
   Context context;
   private List<ImConversation> conversations = new ArrayList<>();
   private LayoutInflater inflater;

   public ConversationAdapter(Context context)
   {
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Returns the index of the first conversation with a matching id, or -1; two null ids count as
    * equal under TextUtils.equals.
    */
   private int indexOfConversation(final String conversationId)
   {
      if (conversations != null && conversations.size() > 0)
      {
         for (int i = 0; i < conversations.size(); i++)
         {
            final ImConversation conversation = conversations.get(i);
            if (TextUtils.equals(conversation.conversationId, conversationId))
               return i;
         }
      }
      return -1; // Not found;
   }

   public void removeAt(final int index)
   {
      // getItem reads the list directly, so an index outside 0 to count-1 throws instead of
      // returning null.
      final ImConversation conversation = (ImConversation) getItem(index);
      if (conversation != null)
      {
         // Removal is by object, which drops the first element equal to the one read at index.
         conversations.remove(conversation);
         notifyDataSetChanged();
      }
   }

   public void clearUnread(final String conversationId)
   {
      final int index = indexOfConversation(conversationId);

      if (index != -1)
      {
         // Only the first conversation with this id is reset.
         conversations.get(index).unread = 0;
         notifyDataSetChanged();
      }
   }

   public void setConversations(List<ImConversation> conversations)
   {
      if (conversations != null)
      {
         // The given list is kept and not copied; null is ignored.
         this.conversations = conversations;
         notifyDataSetChanged();
      }
   }

   @Override public int getCount()
   {
      return conversations.size();
   }

   @Override public Object getItem(int position)
   {
      return conversations.get(position);
   }

   @Override public long getItemId(int position)
   {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      View rowView;
      ConversationHolder holder;
      if (convertView == null)
      {
         rowView = inflater.inflate(R.layout.list_conversation_item, parent, false);
         holder = new ConversationHolder(this, rowView);
      }
      else
      {
         rowView = convertView;
         holder = (ConversationHolder) rowView.getTag();
      }

      if (holder != null)
         holder.bind((ImConversation) getItem(position), position);
      return rowView;
   }
}
