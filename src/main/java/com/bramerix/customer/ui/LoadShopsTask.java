/*
 * Loads all saved search history on a background thread and hands it to the history adapter. The
 * empty view is shown when nothing comes back.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.SearchHistory;

import java.util.List;

class LoadShopsTask extends AsyncTask<Void, Void, List<SearchHistory>> {
    final SearchHistoryActivity activity;

    LoadShopsTask(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<SearchHistory> doInBackground(Void... params) {
        return activity.historyDao.queryAll();
    }

    @Override
    protected void onPostExecute(List<SearchHistory> list) {
        activity.adapter.setItems(list);

        // A null result is still passed to setItems first; both a null and an empty list show the
        // empty view.
        if (list == null || list.size() == 0) {
            activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }
}
