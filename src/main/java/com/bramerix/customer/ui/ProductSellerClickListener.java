/*
 * Opens a chat with the product's seller through openConversation, with clicks throttled by
 * ThrottledClickListener. A user who is not logged in goes to LoginActivity. A logged-in user
 * whose clothDetail has no seller gets a toast, and no conversation starts.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;
import com.bramerix.customer.utils.ToastUtils;

class ProductSellerClickListener extends ThrottledClickListener {
    final ProductDetailActivity activity;

    ProductSellerClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        //check login status
        if (activity.preferenceStore.isLogin()) {
            if (activity.clothDetail.user != null) {
                activity.openConversation(activity.clothDetail.user);
            } else {
                ToastUtils.show("用户为空");
            }
        } else {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
