/*
 * Loads search suggestions from the local search history off the UI thread and shows them in the
 * activity's result list with the "hasicon" layout. The query uses the keyword and tag type given
 * to the constructor.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.db.SearchHistoryDao;

import java.util.List;

/**
 * Created with a keyword and tag type. Any arguments passed to execute are ignored.
 */
class LoadHistoryTagsTask extends AsyncTask<String, Object, Object> {
    private String keyword;
    private String tagType;
    final ShopSearchEntryActivity activity;

    LoadHistoryTagsTask(ShopSearchEntryActivity shopSearchEntryActivity, String keyword, String tagType) {
        this.activity = shopSearchEntryActivity;
        this.keyword = keyword;
        this.tagType = tagType;
    }

    protected List<String> queryTags(String... strs) {
        // The DAO is created lazily and kept on the activity, so later tasks reuse it. This runs
        // on the background thread.
        if (activity.searchHistoryStore == null) {
            activity.searchHistoryStore = new SearchHistoryDao(activity);
        }
        return activity.searchHistoryStore.suggest(keyword, tagType);
    }

    protected void showTags(List<String> tags){
        super.onPostExecute(tags);
        // A null or empty result clears the list rather than leaving older suggestions visible.
        if(null != tags && tags.size() > 0){
            // In SearchTagAdapter3 any type other than "noicon" selects the history item layout.
            activity.resultAdapter.setItems(tags, "hasicon");
        }else {
            activity.resultAdapter.clearItems();
        }
    }

    @Override
    protected Object doInBackground(String... objects) {
        return queryTags(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showTags((List<String>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The search title is hidden before the background query starts.
        activity.searchTitleView.setVisibility(View.GONE);
    }
}
