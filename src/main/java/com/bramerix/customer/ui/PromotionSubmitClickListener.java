package com.bramerix.customer.ui;

import android.view.View;

/**
 * Click handler that hands the submit action to PromotionActivity.showImageSourceDialog.
 */
class PromotionSubmitClickListener implements View.OnClickListener {
    final PromotionActivity activity;

    PromotionSubmitClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSourceDialog();
    }
}
