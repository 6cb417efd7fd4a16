/*
 * Posts a sticky TypeResponse built with 0 on the default EventBus whenever the avatar view it is
 * attached to is tapped.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.model.TypeResponse;

import de.greenrobot.event.EventBus;

class MyAvatarClickListener implements View.OnClickListener
{
   final ChatMessageHolder holder;

   MyAvatarClickListener(ChatMessageHolder holder)
   {
      this.holder = holder;
   }

   @Override public void onClick(View v)
   {
      EventBus.getDefault().postSticky(new TypeResponse(0));
   }
}
