/*
 * Search button on the shop list. When the list was opened from GlobalSearchActivity, it just
 * finishes back there. Otherwise it opens ShopSearchEntryActivity prefilled with the current
 * search key.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ShopListSearchClickListener implements View.OnClickListener {
    final ShopListActivity activity;

    ShopListSearchClickListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String refSource = activity.refSource;
        if (TextUtils.equals(refSource, GlobalSearchActivity.class.getName())) {
            activity.finish();
        } else {
            Intent intentSearch = new Intent(activity.getActivityContext(), ShopSearchEntryActivity.class);
            intentSearch.putExtra("extra_shop_search_string", activity.searchKey);
            // Request code 0x123 identifies this launch when its result comes back.
            activity.startActivityForResult(intentSearch, 0x123);
        }
    }
}
