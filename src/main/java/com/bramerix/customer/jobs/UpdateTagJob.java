/*
 * Refreshes two cached tag lists from the server once a network is available. It first calls
 * listClothTagsByUser with null and stores the result as JSON under the job name JOB_GET_TAG_SYS.
 * It then calls it again with the saved user's id, or null when no user is saved, and stores that
 * result under JOB_GET_TAG_DEMAND. Each save opens its own ApiCacheKeeper and closes it in
 * finally, even when saving throws.
 */
package com.bramerix.customer.jobs;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;
import com.bramerix.customer.prefs.PreferenceStore;

public class UpdateTagJob extends Job {

    private Context context;

    public UpdateTagJob(Context context) {
        // Priority 500 with requireNetwork, so the queue holds the job until a network is present.
        super(new Params(500).requireNetwork());
        this.context = context;
    }

    @Override
    public void onAdded() {
        Log.d("Bramerix","add to update tags");
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper wrapper = api.listClothTagsByUser(null);
        // A failed or empty first call skips only the SYS save; the demand fetch below still runs.
        if(wrapper != null && wrapper.success == 1 && wrapper.result != null) {
            ApiCache cache = null;
            ApiCacheKeeper cacheKeeper = null;
            try{
                cacheKeeper = new ApiCacheKeeper(context);
                cache = new ApiCache();
                cache.date = System.currentTimeMillis();
                cache.jobName = "JOB_GET_TAG_SYS";
                cache.apiUrl = "/pages/Cloth/getTags.do";
                cache.response = new Gson().toJson(wrapper.result);
                cacheKeeper.save(cache);
                Log.d("Bramerix","save SYS tags success");
            }catch(Exception e) {
                e.printStackTrace();
            }finally{
                if(cacheKeeper!=null)cacheKeeper.close();
            }
        }

        PreferenceStore preferenceStore = new PreferenceStore(context);
        User u = preferenceStore.getUser();
        String userId = null;
        // With no saved user, userId stays null and the second call is made with the same argument
        // as the first.
        if(u!=null) userId = u.id;

        ResponseListWrapper demandWrapper = new CustomerApi().listClothTagsByUser(userId);
        if(demandWrapper!=null && demandWrapper.success == 1 && demandWrapper.result != null) {
            ApiCache cache = null;
            ApiCacheKeeper cacheKeeper = null;
            try{
                cacheKeeper = new ApiCacheKeeper(context);
                cache = new ApiCache();
                cache.date = System.currentTimeMillis();
                cache.jobName = "JOB_GET_TAG_DEMAND";
                // Both cache entries use the same apiUrl and differ only in jobName.
                cache.apiUrl = "/pages/Cloth/getTags.do";
                cache.response = new Gson().toJson(demandWrapper.result);
                cacheKeeper.save(cache);
                Log.d("Bramerix","save DEMAND tags success");
            }catch(Exception e) {
                e.printStackTrace();
            }finally{
                if(cacheKeeper!=null)cacheKeeper.close();
            }
        }

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        Log.d("Bramerix","update tags field");
        throwable.printStackTrace();
        // Returning false means an error thrown from onRun ends the job without a retry.
        return false;
    }
}
