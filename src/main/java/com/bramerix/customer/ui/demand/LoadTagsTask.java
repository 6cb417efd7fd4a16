/*
 * Fetches the tag list from the server off the main thread and stores a successful result in the
 * API cache, under a job name chosen by the fragment's date type. onPreExecute shows loading. On
 * the main thread, a non-null result makes the owner load its tags; a null result hides the status
 * views and shows a network error whose retry goes back through the fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class LoadTagsTask extends AsyncTask<Void, Void, List<Tag>> {
    final TagSelectFragment owner;
    private Context context;

    LoadTagsTask(TagSelectFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected List<Tag> doInBackground(Void... params) {
        return loadTagsFromServer(params);
    }

    protected List<Tag> loadTagsFromServer(Void... params) {
        String userId = null;
        // Only date type 1 sends the logged-in user's id; other types, or no stored user, send
        // null.
        if (owner.getDateType() == 1) {
            User user = owner.preferenceStore.getUser();
            if (user != null) {
                userId = user.id;
            }
        }
        ResponseListWrapper<Tag> listWrapper = new CustomerApi().listClothTagsByUser(userId);
        // The tags count as loaded only when the wrapper exists, success equals 1 and result is
        // non-null; anything else returns null and shows the network error.
        if (listWrapper != null && listWrapper.success == 1 && listWrapper.result != null) {
            ApiCacheKeeper keeper = null;
            try {
                keeper = new ApiCacheKeeper(context);
                ApiCache apiCache = new ApiCache();
                apiCache.date = System.currentTimeMillis();
                // A date type other than 1 or 2 leaves jobName null, yet the entry is still saved.
                switch (owner.getDateType()) {
                    case 1:
                        apiCache.jobName = "JOB_GET_TAG_DEMAND";
                        break;
                    case 2:
                        apiCache.jobName = "JOB_GET_TAG_SYS";
                        break;
                }
                apiCache.apiUrl = "/pages/Cloth/getTags.do";
                apiCache.response = new Gson().toJson(listWrapper.result);
                keeper.save(apiCache);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (keeper != null) {
                    keeper.close();
                }
            }
            // The fetched tags are returned even when writing the cache failed, because that
            // exception is only logged.
            return listWrapper.result;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.showDefaultLoading();
    }

    @Override
    protected void onPostExecute(List<Tag> tags) {
        onTagsLoaded(tags);
    }

    protected void onTagsLoaded(List<Tag> tags) {
        super.onPostExecute(tags);
        if (tags != null) {
            owner.loadTags();
        } else {
            owner.hideStatusViews();
            owner.showNetworkError(new LoadTagsRetryListener(this));
        }
    }
}
