/*
 * Starts a phone call to the demand's stored telephone number when clicked, passing the detail
 * activity to PhoneUtils as context. It behaves the same as DemandDialClickListener.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.PhoneUtils;

class SellerDialClickListener implements View.OnClickListener {
    final DemandDetailActivity activity;
    final RequestCloth cloth;

    SellerDialClickListener(DemandDetailActivity activity, RequestCloth cloth) {
        this.activity = activity;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(activity.getActivityContext(), cloth.tel);
    }
}
