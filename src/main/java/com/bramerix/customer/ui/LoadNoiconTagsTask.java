/*
 * Fetches search keys from the server off the UI thread and shows them in the activity's result
 * list with the plain "noicon" layout. Before the request starts, it hides the search title and
 * updates the history section for the current key.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

@SuppressWarnings("unchecked")
class LoadNoiconTagsTask extends AsyncTask<String, Object, Object> {
    private String searchKey;
    private String searchType;
    final ShopSearchEntryActivity activity;

    LoadNoiconTagsTask(ShopSearchEntryActivity shopSearchEntryActivity, String searchKey, String searchType) {
        this.activity = shopSearchEntryActivity;
        this.searchKey = searchKey;
        this.searchType = searchType;
    }

    /**
     * The execute arguments are not read; the key and type come from the constructor. Only a
     * wrapper whose success equals 1 yields its result list. A null wrapper or any other success
     * value yields null.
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
        // Null and empty results are handled alike: the adapter is cleared, so the list never
        // keeps suggestions from an earlier key.
        if(null != tags && tags.size() > 0){
            activity.resultAdapter.setItems(tags, "noicon");
        }else {
            activity.resultAdapter.clearItems();
        }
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
        // This runs on the UI thread before doInBackground, so the history section reflects the
        // new key while the request is still in flight.
        activity.updateHistoryVisibility(searchKey);
    }
}
