/*
 * Loads locally stored search history that matches a keyword and category off the main thread, and
 * fills the search screen's tag list with it.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.db.SearchHistoryDao;

import java.util.List;

class SearchHistoryLoadTask extends AsyncTask<String, Void, List<String>> {
    final DemandSearchEntryActivity activity;
    private String keyword;
    private String category;

    SearchHistoryLoadTask(DemandSearchEntryActivity activity, String keyword, String category) {
        this.activity = activity;
        this.keyword = keyword;
        this.category = category;
    }

    protected List<String> queryHistory(String... params) {
        // The history store is created on first use and kept on the activity, so later tasks reuse
        // it.
        if (activity.searchHistoryStore == null) {
            activity.searchHistoryStore = new SearchHistoryDao(activity);
        }
        return activity.searchHistoryStore.suggest(keyword, category);
    }

    protected void showHistory(List<String> tags) {
        super.onPostExecute(tags);
        // Non-empty results are shown with the history row layout through "hasicon". A null or
        // empty result clears the list.
        if (tags != null && tags.size() > 0) {
            activity.adapter.setTags(tags, "hasicon");
        } else {
            activity.adapter.clearTags();
        }
    }

    @Override
    protected List<String> doInBackground(String... params) {
        return queryHistory(params);
    }

    @Override
    protected void onPostExecute(List<String> tags) {
        showHistory(tags);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleView.setVisibility(View.GONE);
    }
}
