/*
 * Click handler for a buyer row's action view. When the row's BuyerUser carries a nested user, it
 * opens ShopHomeActivity through the adapter's context and passes that user under the "extra_data"
 * key.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.ui.ShopHomeActivity;

class ActionClickListener implements View.OnClickListener {
    final BuyerViewHolder holder;
    final BuyerUser user;

    ActionClickListener(BuyerViewHolder holder, BuyerUser user) {
        super();
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A row whose nested user is null ignores the click.
        if(user.user != null){
            Intent intent = new Intent(holder.adapter.context, ShopHomeActivity.class);
            intent.putExtra("extra_data", user.user);
            holder.adapter.context.startActivity(intent);
        }
    }
}
