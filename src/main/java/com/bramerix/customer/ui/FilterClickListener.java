/*
 * Opens the filter panel of the search result screen only while the filter button shows the label
 * "筛选". With any other label the click does nothing.
 */
package com.bramerix.customer.ui;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final DemandSearchResultActivity activity;

    FilterClickListener(DemandSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("筛选".equals(activity.filterButton.getText().toString())) {
            activity.openFilter();
        }
    }
}
