/*
 * Fetches keywords matching a keyword and category from CustomerApi in the background and stores
 * them in the search screen's keywords field, which drives the keyword panel. Before the request
 * runs, onPreExecute hides the title and updates keyword visibility for the typed keyword.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class SearchResultsLoadTask extends AsyncTask<String, Void, List<String>> {
    final DemandSearchEntryActivity activity;
    private String keyword;
    private String category;

    SearchResultsLoadTask(DemandSearchEntryActivity activity, String keyword, String category) {
        this.activity = activity;
        this.keyword = keyword;
        this.category = category;
    }

    protected List<String> fetchResults(String... params) {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper data = api.listSearchKeys(keyword, category);
        List<String> keywords = null;
        // A response counts as successful only when success equals 1. A null response or any other
        // value yields null.
        if (data != null && data.success == 1) {
            keywords = data.result;
        }
        return keywords;
    }

    protected void applyResults(List<String> keywords) {
        super.onPostExecute(keywords);
        // A null or empty list clears keywords and hides the panel. refreshKeywords runs in both
        // cases so the panel matches the new state.
        if (keywords != null && keywords.size() > 0) {
            activity.keywords = keywords;
            activity.showKeywordPanel();
        } else {
            activity.keywords = null;
            activity.hideKeywordPanel();
        }
        activity.refreshKeywords();
    }

    @Override
    protected List<String> doInBackground(String... params) {
        return fetchResults(params);
    }

    @Override
    protected void onPostExecute(List<String> keywords) {
        applyResults(keywords);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleView.setVisibility(View.GONE);
        activity.updateKeywordVisibility(keyword);
    }
}
