package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.model.ClothDetailBatchResponse;

/**
 * Opens the page of the response bound at construction; response.page is read on each click.
 */
class PromotionItemClickListener2 implements View.OnClickListener {
    final PromotionActivity activity;
    final ClothDetailBatchResponse response;

    PromotionItemClickListener2(PromotionActivity activity, ClothDetailBatchResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        activity.refreshPage(response.page);
    }
}
