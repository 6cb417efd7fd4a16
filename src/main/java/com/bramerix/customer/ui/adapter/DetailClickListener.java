/*
 * Opens a cloth item when its cover image is tapped. An item with a negative status goes to
 * ErrorActivity with error_type 0; any other item goes to ProductDetailActivity with the item as
 * extra_data. Both intents start from the adapter's context.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.ProductDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

class DetailClickListener implements View.OnClickListener {
    final ClothDetailHolder holder;
    final ClothDetail item;

    DetailClickListener(ClothDetailHolder clothDetailHolder, ClothDetail detail) {
        holder = clothDetailHolder;
        item = detail;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            if (item.status < 0) {
                Intent intent = new Intent(holder.adapter.context, ErrorActivity.class);
                intent.putExtra("error_type", 0);
                holder.adapter.context.startActivity(intent);
            } else {
                Intent intent = new Intent(holder.adapter.context, ProductDetailActivity.class);
                // Passing the item as an extra compiles only because ClothDetail is Serializable
                // or Parcelable.
                intent.putExtra("extra_data", item);
                holder.adapter.context.startActivity(intent);
            }
        }
    }
}
