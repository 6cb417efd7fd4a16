/*
 * Closes the shop list, first setting result code 11 when the list was opened from
 * GlobalSearchActivity.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

class ShopListBackClickListener implements View.OnClickListener {
    final ShopListActivity activity;

    ShopListBackClickListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String refSource = activity.refSource;
        // refSource is compared with the class name; TextUtils.equals returns false for a null
        // refSource against this non-null name.
        if (TextUtils.equals(refSource, GlobalSearchActivity.class.getName())) {
            activity.setResult(11);
        }
        activity.finish();
    }
}
