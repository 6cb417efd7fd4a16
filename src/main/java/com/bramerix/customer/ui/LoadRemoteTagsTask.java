/*
 * Fetches search keys from the server and stores them as the activity's history list instead of
 * filling the result adapter. Depending on whether anything came back, it shows or hides the
 * history section.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

@SuppressWarnings("unchecked")
class LoadRemoteTagsTask extends AsyncTask<String, Object, Object> {
    private String searchKey;
    private String searchType;
    final ShopSearchEntryActivity activity;

    LoadRemoteTagsTask(ShopSearchEntryActivity shopSearchEntryActivity, String searchKey, String searchType) {
        this.activity = shopSearchEntryActivity;
        this.searchKey = searchKey;
        this.searchType = searchType;
    }

    /**
     * Same request rule as the other remote task: success must equal 1, otherwise null. The
     * execute arguments are unused.
     */
    protected List<String> requestTags(String... strs) {
        ResponseListWrapper wrapper = new CustomerApi().listSearchKeys(searchKey, searchType);
        if (null != wrapper && wrapper.success == 1) {
            return wrapper.result;
        }
        return null;
    }

    protected void applyResult(List<String> tags){
        super.onPostExecute(tags);
        if(null != tags && tags.size() > 0){
            // The activity's history field is replaced, not merged. An empty or failed response
            // sets it to null, so later code reading it must handle null.
            activity.history = tags;
            activity.showHistory();
        }else {
            activity.history = null;
            activity.hideHistory();
        }
        // Runs after both branches, so the tag views are rebuilt even when history was just
        // cleared.
        activity.refreshHistoryTags();
    }

    @Override
    protected Object doInBackground(String... objects) {
        return requestTags(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyResult((List<String>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.searchTitleView.setVisibility(View.GONE);
    }
}
