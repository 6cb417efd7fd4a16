/*
 * Opens the find-goods screen with the current demand passed as "original_data", and waits for a
 * result under request code 1 in the detail activity.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

class FindGoodsClickListener implements View.OnClickListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    FindGoodsClickListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), FindGoodsActivity.class);
        intent.putExtra("original_data", cloth);
        activity.startActivityForResult(intent, 1);
    }
}
