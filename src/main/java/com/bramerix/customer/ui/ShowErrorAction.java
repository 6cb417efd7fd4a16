package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.utils.ToastUtils;

/**
 * Retry action of the error view shown when the server refuses the commodity: shows the server's
 * message and loads the commodity of the intent again.
 */
class ShowErrorAction implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final String message;

    ShowErrorAction(CommodityDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(message);
        activity.loadCommodityById(activity.getIntent().getStringExtra("extra_obj_id"));
    }
}
