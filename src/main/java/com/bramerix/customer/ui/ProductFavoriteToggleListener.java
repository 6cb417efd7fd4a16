/*
 * Toggles the favourite state of the product on screen, with repeated clicks throttled by
 * ThrottledClickListener. A user who is not logged in is sent to LoginActivity instead.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;
import com.bramerix.customer.utils.ToastUtils;

class ProductFavoriteToggleListener extends ThrottledClickListener {
    final ProductDetailActivity activity;

    ProductFavoriteToggleListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        //check login status
        if (activity.preferenceStore.isLogin()) {
            if (activity.clothDetail != null) {
                // A myFavorites count above zero means the product is already collected, so the
                // click cancels it. A count of zero or less collects it.
                if (activity.clothDetail.myFavorites > 0L) {
                    activity.cancelCollectCloth(activity.clothDetail.id);
                } else {
                    activity.collectCloth(activity.clothDetail.id);
                }
            } else {
                ToastUtils.show("用户为空");
            }
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }

    }
}
