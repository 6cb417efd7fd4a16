/*
 * Fetches search keys for a keyword and category from CustomerApi in the background and stores
 * them on GlobalSearchActivity as its keyword list. The title bar is hidden before the request
 * starts. After the request finishes, the keyword list is shown or hidden and then refreshed.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class RemoteSearchTask extends AsyncTask<String, Object, Object> {
    
    private String keyword;
    private String category;
    
    final GlobalSearchActivity activity;
    
    RemoteSearchTask(GlobalSearchActivity activity, String keyword, String category) {
        super();
        this.activity = activity;
        this.keyword = keyword;
        this.category = category;
    }
    
    protected List<String> requestSearch(String... params) {
        ResponseListWrapper wrapper = new CustomerApi().listSearchKeys(this.keyword, this.category);
        List<String> result = null;
        // Only a non-null response with success equal to 1 counts; any other outcome yields null.
        if (wrapper != null && wrapper.success == 1) {
            result = wrapper.result;
        }
        return result;
    }

    protected void handleSearchResult(List<String> result) {
        super.onPostExecute(result);
        // Null and empty results both set activity.keywords to null, so refreshKeywords sees no
        // list.
        if (result == null || result.size() <= 0) {
            activity.keywords = null;
            activity.hideKeywords();
        } else {
            activity.keywords = result;
            activity.showKeywords();
        }
        activity.refreshKeywords();
    }

    @Override
    protected Object doInBackground(String... params) {
        return requestSearch(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSearchResult((List<String>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleLayout.setVisibility(View.GONE);
    }
}
