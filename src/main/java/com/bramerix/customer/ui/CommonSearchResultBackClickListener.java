/*
 * Closes the search result screen. If the screen was reached from the global, product or demand
 * search entry screens, it first sets result code 11. Other callers get the default result.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

class CommonSearchResultBackClickListener implements View.OnClickListener {

    final CommonSearchResultActivity activity;

    CommonSearchResultBackClickListener(CommonSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.equals(activity.ref, GlobalSearchActivity.class.getName())) {
            activity.setResult(11);
        }

        if (TextUtils.equals(activity.ref, ProductSearchEntryActivity.class.getName())) {
            activity.setResult(11);
        }

        if (TextUtils.equals(activity.ref, DemandSearchEntryActivity.class.getName())) {
            activity.setResult(11);
        }

        activity.finish();

    }

}
