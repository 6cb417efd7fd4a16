/*
 * Loads the most recent saved demands from a local cache on a background thread and, back on the
 * UI thread, replaces the activity's clothList with a copy of them. The cache is opened in the
 * constructor and closed as soon as the query ends, so each instance serves a single run.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;
import java.util.List;

class FindGoodsLoadTask extends AsyncTask<Void, Void, List<RequestCloth>> {
    final FindGoodsActivity activity;
    private ClothCache demandStore;

    FindGoodsLoadTask(FindGoodsActivity activity, Context context) {
        this.activity = activity;
        // The named store is held from construction until doInBackground releases it.
        demandStore = new ClothCache(context, "job_my_demands");
    }

    @Override
    protected List<RequestCloth> doInBackground(Void... params) {
        List<RequestCloth> cloths = null;
        try {
            cloths = demandStore.queryRecent();
        } catch (Exception e) {
            // Any query failure is printed and swallowed, which leaves cloths null.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the store whether the query succeeded or threw, and
            // nulling the field marks it as released.
            if (demandStore != null) {
                demandStore.close();
                demandStore = null;
            }
        }
        return cloths;
    }

    @Override
    protected void onPostExecute(List<RequestCloth> cloths) {
        // A failed query returns null, and activity.clothList is then left as it was.
        if (cloths != null) {
            activity.clothList = new ArrayList<>();
            for (RequestCloth c : cloths) {
                activity.clothList.add(c);
            }
        }
    }
}
