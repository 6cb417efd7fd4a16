/*
 * Sends the user back to the search entry by calling openSearchEntry on the result screen at each
 * click, with no throttling.
 */
package com.bramerix.customer.ui;

import android.view.View;

class CommonSearchResultRefreshClickListener implements View.OnClickListener {

    final CommonSearchResultActivity activity;

    CommonSearchResultRefreshClickListener(CommonSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSearchEntry();
    }

}
