/*
 * Clears the search history on click. It empties the stored records and the on-screen list, shows
 * the empty view and hides the clear button, then posts a zero count on EventBus.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.model.CountResponse2;

import de.greenrobot.event.EventBus;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchHistoryActivity activity;

    ClearHistoryClickListener(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored history is cleared before the adapter, so a reload after this click also
        // finds nothing.
        activity.historyDao.clear();
        activity.adapter.clear();
        activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.GONE);

        CountResponse2 countResponse = new CountResponse2();
        countResponse.code = 1;
        countResponse.count = 0;
        // The post is sticky, so a subscriber that registers later still receives the zero count.
        EventBus.getDefault().postSticky(countResponse);
    }
}
