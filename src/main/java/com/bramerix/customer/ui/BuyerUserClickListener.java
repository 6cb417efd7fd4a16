/*
 * Handles a click on a user entry of a demand's detail screen. Only when isOwnCloth accepts the
 * demand does the click open that user's IM profile; otherwise it shows a toast and opens nothing.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.StringItemListener;

class BuyerUserClickListener implements StringItemListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    BuyerUserClickListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onItemClick(View view, String userId) {
        if (activity.isOwnCloth(cloth)) {
            Intent intent = new Intent(activity.getActivityContext(), IMUserInfoActivity.class);
            // The clicked user id is handed to IMUserInfoActivity under the "user_id" extra.
            intent.putExtra("user_id", userId);
            activity.startActivity(intent);
        } else {
            ToastUtils.show("只有采购发布者能看到详细接单信息");
        }
    }
}
