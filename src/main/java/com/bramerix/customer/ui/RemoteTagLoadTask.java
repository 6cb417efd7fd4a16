package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

/**
 * Requests the same search keys as RemoteSearchTask but shows them as tags in the search result
 * list, using the icon-less row layout. Before the request, the title bar is hidden and the
 * keyword is passed to toggleKeywordsVisibility.
 */
class RemoteTagLoadTask extends AsyncTask<String, Object, Object> {
    
    private String keyword;
    private String category;
    
    final GlobalSearchActivity activity;
    
    RemoteTagLoadTask(GlobalSearchActivity activity, String keyword, String category) {
        super();
        this.activity = activity;
        this.keyword = keyword;
        this.category = category;
    }
    
    protected List<String> requestTags(String... params) {
        ResponseListWrapper wrapper = new CustomerApi().listSearchKeys(this.keyword, this.category);
        List<String> result = null;
        // A null wrapper, or a success value other than 1, is treated as no result.
        if (wrapper != null && wrapper.success == 1) {
            result = wrapper.result;
        }
        return result;
    }

    protected void handleTagResult(List<String> result) {
        super.onPostExecute(result);
        // When there is no result, the tags are cleared, so earlier tags from history or a prior
        // search do not linger.
        if (result != null && result.size() > 0) {
            activity.searchResultAdapter.setTags(result, "noicon");
        } else {
            activity.searchResultAdapter.clearTags();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        // Arguments passed to execute are not read; the keyword and category come from the
        // constructor.
        return requestTags(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleTagResult((List<String>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleLayout.setVisibility(View.GONE);
        activity.toggleKeywordsVisibility(this.keyword);
    }
}
