/*
 * Action handler that starts CommonSearchResultActivity, passing the activity's search image path
 * as the extra_file extra.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.ActionListener;

class ImageSearchListener implements ActionListener {

    final FindGoodsActivity activity;

    ImageSearchListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // A null or empty path shows a toast instead of starting the search.
        if (!TextUtils.isEmpty(activity.searchImagePath)) {
            Intent intent = new Intent(activity.getActivityContext(), CommonSearchResultActivity.class);
            intent.putExtra("extra_file", activity.searchImagePath);
            activity.startActivity(intent);
        } else {
            ToastUtils.show("搜索图片为空");
        }
    }
}
