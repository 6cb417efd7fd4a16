/*
 * Writes or patches the cached home screen data stored under JOB_HOME_DATA through ApiCacheKeeper.
 * With isNew true, the default, it saves a fresh ApiCache holding the current time and homeDataSet
 * as JSON, or a null response when no data set was given. With isNew false it reads the stored
 * entry, replaces its newestDemandList with demandCache when one was set, and saves it back with a
 * new time; a missing or empty entry is left as it is. The job does not require network, and the
 * keeper is closed whether the run succeeds or throws.
 */
package com.bramerix.customer.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.HomeDataSet;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;

/**
 * 更新首页缓存数据
 */
public class UpdateHomeCacheJob extends Job{
    /**
     * Key under which the home data entry is saved and looked up.
     */
    public static final String JOB_HOME_DATA = "job_home_data";

    private Context context;
    // 是否新的请求
    private boolean isNew = true;

    private HomeDataSet homeDataSet;
    private ArrayList<RequestCloth> demandCache;

    public UpdateHomeCacheJob(Context context) {
        super(new Params(Priority.HIGH));
        this.context = context;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        ApiCacheKeeper keeper = new ApiCacheKeeper(context);
        ApiCache cache;
        try {
            if(isNew){
                cache = new ApiCache();
                cache.jobName = JOB_HOME_DATA;
                cache.date = System.currentTimeMillis();

                if(homeDataSet != null){
                    Gson gson = new Gson();
                    cache.response = gson.toJson(homeDataSet);
                }else{
                    cache.response = null;
                }
                keeper.save(cache);
            }else{
                // Read and modify
                cache = keeper.getByJobName(JOB_HOME_DATA);
                if(cache != null && !TextUtils.isEmpty(cache.response)){
                    // The token's getType() is handed to Gson so the stored JSON is rebuilt as a
                    // HomeDataSet.
                    TypeToken<HomeDataSet> typeToken = new HomeDataSetTypeToken(this);
                    Gson gson = new Gson();
                    HomeDataSet cacheDataSet = gson.fromJson(cache.response,
                            typeToken.getType());
                    if(demandCache != null){
                        cacheDataSet.newestDemandList = demandCache;
                    }
                    cache.date = System.currentTimeMillis();
                    cache.response = gson.toJson(cacheDataSet);
                    keeper.save(cache);
                }
            }
        } catch (Exception e) {
            // The exception is printed and rethrown, so the queue still sees the failure; because
            // shouldReRunOnThrowable returns false, the job is not retried.
            e.printStackTrace();
            throw e;
        } finally{
            keeper.close();
        }
    }

    public void setDemandCache(ArrayList<RequestCloth> demandCache){
        this.demandCache = demandCache;
    }

    public void setHomeDataSet(HomeDataSet homeDataSet){
        this.homeDataSet = homeDataSet;
    }

    public void setIsNew(boolean isNew){
        this.isNew = isNew;
    }
}
