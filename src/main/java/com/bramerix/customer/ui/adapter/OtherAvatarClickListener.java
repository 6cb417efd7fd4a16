/*
 * Posts a sticky TypeResponse built with 1 on the default EventBus on each tap, replacing any
 * sticky TypeResponse posted before.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.model.TypeResponse;

import de.greenrobot.event.EventBus;

class OtherAvatarClickListener implements View.OnClickListener
{
   final ChatMessageHolder holder;

   OtherAvatarClickListener(ChatMessageHolder holder)
   {
      this.holder = holder;
   }

   @Override public void onClick(View v)
   {
      EventBus.getDefault().postSticky(new TypeResponse(1));
   }
}
