/*
 * Performs the same action as the plain refresh listener, opening the search entry, but through
 * ThrottledClickListener's onSingleClick rather than onClick.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class CommonSearchResultRefreshListener extends ThrottledClickListener {

    final CommonSearchResultActivity activity;

    CommonSearchResultRefreshListener(CommonSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        activity.openSearchEntry();
    }

}
