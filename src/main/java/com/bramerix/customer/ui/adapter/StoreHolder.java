/*
 * Caches the avatar, name and description views of a store row and fills them from a User that
 * exists, loading the shop image as a thumbnail or falling back to a default avatar.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

class StoreHolder
{
   final StoreAdapter adapter;

   ImageView avatarView;
   TextView nameView;
   TextView descView;

   StoreHolder(StoreAdapter adapter, View rowView)
   {
      this.adapter = adapter;

      avatarView = (ImageView) rowView.findViewById(R.id.store_avatar);
      nameView = (TextView) rowView.findViewById(R.id.store_name);
      descView = (TextView) rowView.findViewById(R.id.store_desc);
      rowView.setTag(this);
   }

   void bind(final User user)
   {
      // A null user, or one whose exist() is false, leaves the views as they were.
      if (user != null && user.exist())
      {
         final String url = ImageUrlUtils.getThumbnailUrl(user.shopUrl, 200);

         // The check is on the thumbnail URL built from shopUrl, not on shopUrl itself.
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

         nameView.setText(user.company);
         descView.setText("主营: " + user.getMyBussinessType());
      }
   }
}
