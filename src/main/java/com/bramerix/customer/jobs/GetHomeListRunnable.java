package com.bramerix.customer.jobs;

import android.util.Log;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import de.greenrobot.event.EventBus;

/**
 * A home-data fetch. It adds to successCount on success and to failureCount on failure, on the shared
 * job.
 */
class GetHomeListRunnable implements Runnable {

    final GetHomeDataJob job;

    GetHomeListRunnable(GetHomeDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper wrapper = api.listHomeAds();
        // The four fetches run on their own threads: the shared counters change under one lock.
        synchronized (job) {
            if(wrapper!=null && wrapper.success == 1) {
                Log.d("Bramerix","GetHomeListRunnable success");
                job.homeData.myHomeList = wrapper.result;
                job.successCount += 1;
            }else {
                Log.d("Bramerix","GetHomeListRunnable error");
                job.failureCount += 1;
                job.homeData.myHomeList = null;
            }
            // The full homeData is sent only when successCount reaches 4. A single failure keeps it
            // below that.
            if(job.successCount==4) {
                HomeDataResponse r = new HomeDataResponse();
                r.message = job.activityName;
                r.homeData = job.homeData;
                r.code = 1;//success
                EventBus.getDefault().post(r);
            }else {
                // Once failureCount is above 0, each later finish repeats the failure event.
                if(job.failureCount>0) {
                    HomeDataResponse r = new HomeDataResponse();
                    r.message = job.activityName;
                    r.homeData = null;
                    r.code = 2;//failure
                    EventBus.getDefault().post(r);
                }
            }
        }
    }
};
