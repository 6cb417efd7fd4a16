/*
 * Each click reopens the filter screen by calling openFilter on the search result activity;
 * nothing else is run again.
 */
package com.bramerix.customer.ui;

import android.view.View;

class CommonSearchResultRetryClickListener implements View.OnClickListener {

    final CommonSearchResultActivity activity;

    CommonSearchResultRetryClickListener(CommonSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFilter();
    }

}
