/*
 * Reads recent demands from the cache named job_my_demands on a background thread and, on the UI
 * thread, replaces the activity's cloths field with a new list holding them.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;

import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;
import java.util.List;

class FindOthersLoadTask extends AsyncTask<Void, Void, List<RequestCloth>> {
    final FindOthersActivity activity;
    private ClothCache demandStore;

    FindOthersLoadTask(FindOthersActivity activity) {
        this.activity = activity;
        demandStore = new ClothCache(activity.getActivityContext(), "job_my_demands");
    }

    @Override
    protected List<RequestCloth> doInBackground(Void... params) {
        return demandStore.queryRecent();
    }

    @Override
    protected void onPostExecute(List<RequestCloth> cloths) {
        // A null result leaves the existing cloths list untouched, and an empty result gives the
        // activity a new empty list.
        if (cloths != null) {
            activity.cloths = new ArrayList<>();
            for (RequestCloth c : cloths) {
                activity.cloths.add(c);
            }
        }
    }
}
