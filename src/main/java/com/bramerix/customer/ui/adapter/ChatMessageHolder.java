/*
 * Binds one chat row. It caches the row's date, avatar and bubble views, and on each bind decides
 * whether to show a timestamp, which side's avatar to show and load, and how to set up the bubble.
 * The holder stores itself as the row's tag, so a recycled row can be rebound without looking up
 * its views again. Taps on the avatars and the bubble go to listeners created anew on every bind,
 * so they refer to the current message and not to one from an earlier use of the row.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.ChatContentView;
import com.squareup.picasso.Picasso;

class ChatMessageHolder
{
   final ChatAdapter adapter;

   ImageView myAvatarView;
   ImageView otherAvatarView;
   ChatContentView contentView;
   TextView dateView;

   ChatMessageHolder(ChatAdapter adapter, View rowView)
   {
      this.adapter = adapter;
      dateView = (TextView) rowView.findViewById(R.id.message_date);
      myAvatarView = (ImageView) rowView.findViewById(R.id.my_avatar);
      otherAvatarView = (ImageView) rowView.findViewById(R.id.other_avatar);
      contentView = (ChatContentView) rowView.findViewById(R.id.content);

      // Save view holder to view;
      rowView.setTag(this);
   }

   /**
    * prev is the message shown just before this one and may be null for the first row; a null
    * message leaves the row untouched.
    */
   void bindMessage(final ChatMessage prev, final ChatMessage message, final int position)
   {
      if (message != null)
      {
         // Message types 0 to 3 map to bubble types 101 to 104; any other value passes -1 to the
         // content view.
         int type = -1;
         switch (message.type)
         {
         case 0:
            type = 101;
            break;
         case 1:
            type = 102;
            break;
         case 2:
            type = 103;
            break;
         case 3:
            type = 104;
            break;
         default:
            break;
         }

         // Show timestamp above the avatar;
         if (message.messageBody != null)
         {
            final long currTime = message.messageBody.getTimestamp();

            if (prev != null && prev.messageBody != null)
            {
               // The gap is compared with 900000, which the comment takes as milliseconds: a gap
               // of 1200000 (20 minutes) shows the date, while exactly 900000 does not, because
               // the test is strictly greater.
               final long diff = currTime - prev.messageBody.getTimestamp();
               if (diff > 900000) // 15 minutes threshold
               {
                  dateView.setVisibility(View.VISIBLE);
                  dateView.setText(new DateUtils().formatChatTime(currTime));
               }
               else
                  dateView.setVisibility(View.GONE);
            }
            else
            {
               // With no previous message or no previous timestamp, the row always shows its date.
               dateView.setVisibility(View.VISIBLE);
               dateView.setText(new DateUtils().formatChatTime(currTime));
            }
         }
         else
            dateView.setVisibility(View.GONE);

         // Toggle avatars according the message;
         if (isMine(message))
         {
            // Show my avatar;
            myAvatarView.setVisibility(View.VISIBLE);
            // A new listener on every bind is needed because the row view is reused for other
            // messages.
            myAvatarView.setOnClickListener(new MyAvatarClickListener(this));
            final String mine = message.myAvatar;
            if (!TextUtils.isEmpty(mine))
               Picasso.with(adapter.context).load(ImageUrlUtils.getThumbnailUrl(mine, 200))
                  .placeholder(R.drawable.img_loading)
                  .error(R.drawable.img_loading)
                  .tag(adapter.context)
                  .into(myAvatarView);
            else
            {
               // Cancelling first stops a still-pending Picasso load, started when this recycled
               // row showed another message, from later replacing the default avatar.
               Picasso.with(adapter.context).cancelRequest(myAvatarView);
               myAvatarView.setImageResource(R.drawable.avatar_default);
            }

            // INVISIBLE rather than GONE keeps the unused avatar's space in the layout.
            otherAvatarView.setVisibility(View.INVISIBLE);
            contentView.setPosition(1);
         }
         else
         {
            myAvatarView.setVisibility(View.INVISIBLE);

            // Show user's avatar;
            otherAvatarView.setVisibility(View.VISIBLE);
            otherAvatarView.setOnClickListener(new OtherAvatarClickListener(this));
            final String other = message.otherAvatar;
            if (!TextUtils.isEmpty(other))
               Picasso.with(adapter.context).load(ImageUrlUtils.getThumbnailUrl(other, 200))
                  .placeholder(R.drawable.img_loading)
                  .error(R.drawable.img_loading)
                  .tag(adapter.context)
                  .into(otherAvatarView);
            else
            {
               Picasso.with(adapter.context).cancelRequest(otherAvatarView);
               otherAvatarView.setImageResource(R.drawable.avatar_default);
            }

            contentView.setPosition(0);
         }
         contentView.setViewState(message.state);
         if (message.state == 1)
            contentView.setPreviewImagePath(message.preViewFile);
         else if (message.state == 0)
            contentView.setPreviewImagePath(null);
         contentView.setType(type);
         contentView.refreshBubble();
         contentView.setMessage(message.messageBody);
         contentView.setOnItemClickListener(new ChatContentClickListener(this, message, position));
      }
   }

   /**
    * A message counts as mine when it is only a local preview with no body, when its sender is
    * empty, or when the sender equals myId.
    */
   boolean isMine(final ChatMessage message)
   {
      if (message.messageBody == null
         && !TextUtils.isEmpty(message.preViewFile))
         return true; // My message just wrapped with local file path;

      if (TextUtils.isEmpty(message.messageBody.getFrom()))
         return true;
      return TextUtils.equals(message.myId, message.messageBody.getFrom());
   }
}
