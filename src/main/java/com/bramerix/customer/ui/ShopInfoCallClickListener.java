/*
 * Throttled call button on ShopInfoActivity that dials user.tel through PhoneUtils.call.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.ThrottledClickListener;

class ShopInfoCallClickListener extends ThrottledClickListener {
    final ShopInfoActivity activity;
    final User user;

    ShopInfoCallClickListener(ShopInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected void onSingleClick(View v) {
        // Unlike ShopCallClickListener, this one does not fall back to the name field when tel is
        // empty.
        PhoneUtils.call(activity.getActivityContext(), user.tel);
    }
}
