/*
 * Calls the shop from ShopHomeActivity through PhoneUtils.call.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.PhoneUtils;

class ShopCallClickListener implements View.OnClickListener {
    final ShopHomeActivity activity;
    final User user;

    ShopCallClickListener(ShopHomeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Uses tel when it is set and falls back to user.name otherwise; for example, an empty tel
        // dials the name field's value.
        String phone = TextUtils.isEmpty(user.tel) ? user.name : user.tel;
        PhoneUtils.call(activity.getActivityContext(), phone);
    }
}
