/*
 * Loads search-history suggestions for a keyword and tag type in the background and shows them in
 * the search result list with the history row layout. The keyword and tag type come from the
 * constructor, and arguments passed to execute are not read.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.db.SearchHistoryDao;

import java.util.List;

class LocalTagLoadTask extends AsyncTask<String, Object, Object> {
    
    private String keyword;
    private String tagType;
    
    final GlobalSearchActivity activity;

    LocalTagLoadTask(GlobalSearchActivity activity, String keyword, String tagType) {
        super();
        this.activity = activity;
        this.keyword = keyword;
        this.tagType = tagType;
    }
    
    protected List<String> loadLocalTags(String... params) {
        // The history store is created on first use, here on the background thread, and it is kept
        // on the activity for later tasks.
        if (activity.searchHistoryStore == null) {
            activity.searchHistoryStore = new SearchHistoryDao(activity);
        }
        
        return activity.searchHistoryStore.suggest(this.keyword, this.tagType);
    }

    protected void showLocalTags(List<String> tags) {
        super.onPostExecute(tags);
        if (tags != null && tags.size() > 0) {
            activity.searchResultAdapter.setTags(tags, "hasicon");
        } else {
            activity.searchResultAdapter.clearTags();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        return loadLocalTags((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLocalTags((List<String>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.titleLayout.setVisibility(View.GONE);
    }
    
}
