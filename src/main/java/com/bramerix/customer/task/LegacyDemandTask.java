/*
 * Background task whose only work is to create an ApiCacheKeeper for the stored context on its
 * first run; it returns null.
 */
package com.bramerix.customer.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

@Deprecated
public class LegacyDemandTask extends AsyncTask<Void, Void, Void> {

    private ArrayList<RequestCloth> demands;
    private Context context;
    private ApiCacheKeeper store;

    public LegacyDemandTask(Context context, ArrayList<RequestCloth> demands) {
        this.demands = demands;
        this.context = context;

    }


    protected Void ensureStore(Void... voids) {
        // The null check keeps a later call from replacing an existing store.
        if (store == null) store = new ApiCacheKeeper(context);
        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return ensureStore(voids);
    }
}
