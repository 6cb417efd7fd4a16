/*
 * Fetches keyword suggestions for the typed text through the same CustomerApi listSearchKeys call
 * and shows them in the search screen's tag list. It uses the plain row layout selected by
 * "noicon".
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class SearchSuggestionsLoadTask extends AsyncTask<String, Void, List<String>> {
    final DemandSearchEntryActivity activity;
    private String keyword;
    private String category;

    SearchSuggestionsLoadTask(DemandSearchEntryActivity activity, String keyword, String category) {
        this.activity = activity;
        this.keyword = keyword;
        this.category = category;
    }

    /**
     * The params given to execute are not used; keyword and category come from the constructor.
     */
    protected List<String> fetchSuggestions(String... params) {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper data = api.listSearchKeys(keyword, category);
        List<String> keywords = null;
        // Only success equal to 1 counts. A null response or any other value gives a null list,
        // which applySuggestions treats as no suggestions and clears the list.
        if (data != null && data.success == 1) {
            keywords = data.result;
        }
        return keywords;
    }

    protected void applySuggestions(List<String> keywords) {
        super.onPostExecute(keywords);
        if (keywords != null && keywords.size() > 0) {
            activity.adapter.setTags(keywords, "noicon");
        } else {
            activity.adapter.clearTags();
        }
    }

    @Override
    protected List<String> doInBackground(String... params) {
        return fetchSuggestions(params);
    }

    @Override
    protected void onPostExecute(List<String> keywords) {
        applySuggestions(keywords);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleView.setVisibility(View.GONE);
        activity.updateKeywordVisibility(keyword);
    }
}
