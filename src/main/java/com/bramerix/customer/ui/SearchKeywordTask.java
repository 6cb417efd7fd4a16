/*
 * Fetches keyword suggestions for the typed text in the background and fills the activity's
 * suggestion adapter. The keyword comes from the constructor, so any params passed to execute are
 * ignored.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class SearchKeywordTask extends AsyncTask<String, Void, List<String>> {
    final ProductSearchEntryActivity activity;
    private String keyword;

    SearchKeywordTask(ProductSearchEntryActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A non-empty keyword hides the title bar while suggestions are shown. An empty or null
        // keyword brings it back.
        if (!TextUtils.isEmpty(this.keyword)) {
            activity.titleBar.setVisibility(View.GONE);
        } else {
            activity.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<String> doInBackground(String... params) {
        return searchKeywords(params);
    }

    protected List<String> searchKeywords(String... params) {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper wrapper = api.listClothSearchKeys(keyword);
        // A list comes back only when the wrapper is non-null and success is 1. Any other result
        // becomes null, which showSuggestions treats like an empty list by clearing the adapter.
        return wrapper != null && wrapper.success == 1 ? wrapper.result : null;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        showSuggestions(result);
    }

    protected void showSuggestions(List<String> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            activity.adapter.setItems(result);
        } else {
            activity.adapter.clearItems();
        }
    }
}
