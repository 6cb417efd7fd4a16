package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.model.ClothDetailBatchResponse;

/**
 * Opens the page of the item bound at construction; item.page is read on each click.
 */
class PromotionItemClickListener2 implements View.OnClickListener {
    final PromotionActivity activity;
    final ClothDetailBatchResponse item;

    PromotionItemClickListener2(PromotionActivity activity, ClothDetailBatchResponse item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.refreshPage(item.page);
    }
}
