/*
 * Handles the top button on a found demand by only showing a toast that says only searching
 * demands can be topped.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;

import com.bramerix.customer.utils.ToastUtils;

class TopTipClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;

    TopTipClickListener(DemandListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("寻找中的采购才可以置顶哦");
    }
}
