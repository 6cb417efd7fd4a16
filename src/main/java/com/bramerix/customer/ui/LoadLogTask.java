/*
 * Reads all stored API logs on a background thread and hands them to LogActivity's adapter on the
 * UI thread.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;

import com.bramerix.customer.cache.ApiLog;

import java.util.List;

class LoadLogTask extends AsyncTask<Void, Object, Object> {

    final LogActivity activity;
    
    LoadLogTask(LogActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected List<ApiLog> loadLogs(Void... param) {
        return activity.logStore.queryAll();
    }

    protected void showLogs(List<ApiLog> logs) {
        // A null result leaves the adapter's current list in place rather than clearing it.
        if (logs != null) {
            activity.logAdapter.setLogs(logs);
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return loadLogs((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLogs((List<ApiLog>) result);
    }
}
