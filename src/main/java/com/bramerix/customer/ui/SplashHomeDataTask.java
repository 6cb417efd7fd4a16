/*
 * Loads the cached home data on a background thread and passes it, with staleness and elapsed
 * time, to the splash activity. onPreExecute records the start time, doInBackground reads the
 * cache row, and the result step parses the JSON with Gson before calling goToMainDelayed.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.HomeDataSet;

import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
class SplashHomeDataTask extends AsyncTask<Void, Object, Object> {
    /**
     * Zero means onPreExecute has not run, and in that case the delay passed on is 0.
     */
    long startTime = 0;
    final SplashActivity activity;

    SplashHomeDataTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    protected ApiCache loadCachedData(Void... nil) {
        ApiCacheKeeper cacheKeeper = null;
        ApiCache cache = null;
        try {
            // Any exception while opening or reading is printed, and the method returns null. The
            // keeper is closed in every case.
            cacheKeeper = new ApiCacheKeeper(activity.getApplicationContext());
            cache = cacheKeeper.getByJobName("job_home_data");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheKeeper != null) {
                cacheKeeper.close();
            }
        }
        return cache;
    }

    protected void applyData(ApiCache cache){
        super.onPostExecute(cache);
        long waitingDelay = 0;
        if (startTime != 0) {
            // This is the time spent loading. For example, a start at 1000 ms and a finish at 1350
            // ms give 350.
            waitingDelay = System.currentTimeMillis() - startTime;
        }
        // A missing row or an empty response both take the else branch. That branch passes null
        // data and false.
        if (null != cache && !TextUtils.isEmpty(cache.response)) {
            String response = cache.response;
            Type dataType = new HomeDataSetTypeToken(this).getType();
            Gson gson = new Gson();
            HomeDataSet dataSet = gson.fromJson(response, dataType);
            // The second argument is the negation of isFresh, so a stale cache passes true.
            activity.goToMainDelayed(dataSet, !cache.isFresh(), waitingDelay);
        }else {
            activity.goToMainDelayed(null, false, waitingDelay);
        }
    }

    @Override
    protected Object doInBackground(Void... objects) {
        return loadCachedData(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyData((ApiCache) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
    }
}
