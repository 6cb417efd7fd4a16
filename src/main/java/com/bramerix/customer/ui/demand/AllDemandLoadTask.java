/*
 * Reads the cached all-demands response off the UI thread and then, back on the UI thread, fills
 * the fragment's list, footer state and paging fields from it. onPreExecute marks the footer as
 * loading, doInBackground looks the cache up by job name, and handleResult parses the JSON and
 * either shows it or asks the fragment to refresh.
 */
package com.bramerix.customer.ui.demand;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.views.LoadingFooterView;

import java.lang.reflect.Type;
import java.util.ArrayList;

class AllDemandLoadTask extends AsyncTask<Void, Void, ApiCache> {
    final AllDemandFragment fragment;

    AllDemandLoadTask(AllDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.footerView.setState(LoadingFooterView.State.LOADING);
    }

    @Override
    protected ApiCache doInBackground(Void... params) {
        return loadDemands(params);
    }

    protected ApiCache loadDemands(Void... params) {
        // This runs inside doInBackground, so the cache lookup stays off the UI thread; a null
        // result sends handleResult straight to fragment.refresh().
        return fragment.cache.getByJobName("job_all_demands");
    }

    @Override
    protected void onPostExecute(ApiCache apiCache) {
        handleResult(apiCache);
    }

    protected void handleResult(ApiCache apiCache) {
        if (apiCache != null) {
            Type listType = new DemandListTypeToken(this).getType();
            Gson gson = new Gson();
            ArrayList<RequestCloth> result = gson.fromJson(apiCache.response, listType);
            // A null cache, a null parse result or an empty list all fall through to
            // fragment.refresh() at the end of the method.
            if (result != null && result.size() > 0) {
                fragment.demandAdapter.setCloths(result);
                fragment.lastId = fragment.demandAdapter.getLastId();
                // Fewer than 20 items marks the end of the data: 15 items sets END, while 20 sets
                // SUCCESS and resets page to 1 so scrolling can request more.
                if (result.size() < 20) {
                    fragment.footerView.setState(LoadingFooterView.State.END);
                } else {
                    fragment.footerView.setState(LoadingFooterView.State.SUCCESS);
                    fragment.page = 1;
                }

                // Stale cached data is still shown first, then a delayed load is asked for to
                // replace it.
                if (!apiCache.isFresh()) {
                    fragment.delayedLoad();
                }
                return;
            }
        }

        fragment.refresh();
    }
}
