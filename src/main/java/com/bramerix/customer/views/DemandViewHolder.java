/*
 * Holds one item's image and amount views, each looked up once by id. It stores itself as the item
 * view's tag, so later binds can fetch the holder back from the view.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;

class DemandViewHolder {
    ImageView image;
    TextView amount;

    final HorizontalDemandView demandView;

    DemandViewHolder(HorizontalDemandView demandView, View itemView) {
        this.demandView = demandView;

        image = (ImageView) itemView.findViewById(R.id.goods_img);
        amount = (TextView) itemView.findViewById(R.id.goods_amount);

        itemView.setTag(this);
    }
}
