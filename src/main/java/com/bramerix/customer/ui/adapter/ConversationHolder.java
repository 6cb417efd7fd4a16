package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * Holder for one conversation row, stored as the row's tag.
 */
class ConversationHolder
{
   final ConversationAdapter adapter;
   ImageView avatarView;
   TextView toView;
   TextView dateView;
   TextView lastMsgView;
   TextView unreadView;
   TextView tagView;
   View splitLine;

   ConversationHolder(ConversationAdapter adapter, View rowView)
   {
      this.adapter = adapter;

      // Save the view holder:
      avatarView = (ImageView) rowView.findViewById(R.id.avatar);
      toView = (TextView) rowView.findViewById(R.id.message_to);
      dateView = (TextView) rowView.findViewById(R.id.message_date);
      lastMsgView = (TextView) rowView.findViewById(R.id.last_msg);
      unreadView = (TextView) rowView.findViewById(R.id.unreads);
      tagView = (TextView) rowView.findViewById(R.id.user_tag);
      splitLine = rowView.findViewById(R.id.split_line);
      rowView.setTag(this);
   }

   void bind(ImConversation conversation, int position)
   {
      if (conversation != null)
      {
         // Bind the data:
         final String url = ImageUrlUtils.getThumbnailUrl(conversation.reveiverAvatar, 100);
         // A receiverType above 1 shows the tag and the fixed launcher icon. Types 0 and 1 load
         // the receiver's avatar instead.
         if (conversation.receiverType > 1)
         {
            tagView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.ic_launcher);
         }
         else
         {
            tagView.setVisibility(View.GONE);

            // With no avatar URL, the default drawable replaces whatever a recycled row showed.
            if (!TextUtils.isEmpty(url))
               Picasso.with(adapter.context).load(url)
                  .placeholder(R.drawable.img_loading)
                  .error(R.drawable.img_loading)
                  .tag(adapter.context)
                  .into(avatarView);
            else
            {
               Picasso.with(adapter.context).cancelRequest(avatarView);
               avatarView.setImageResource(R.drawable.avatar_default);
            }
         }

         toView.setText(conversation.reveiverName);
         dateView.setText(new DateUtils().formatChatTime(conversation.lastUpdate));
         lastMsgView.setText(conversation.lastMessage);
         // Only exactly 0 hides the badge. Any other value, including a negative one, is shown as
         // a number.
         if (conversation.unread == 0)
            unreadView.setVisibility(View.GONE);
         else
         {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(String.valueOf(conversation.unread));
         }

         // A new listener is set on every bind, so tapping the avatar opens this row's receiver
         // and not a recycled one.
         avatarView.setOnClickListener(new OpenConversationListener(this, conversation));
      }
   }
}
