package com.bramerix.customer.jobs;

import android.util.Log;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * A home-data fetch for the newest demands. It shares the successCount and failureCount counters with
 * the other fetches.
 */
class GetNewestDemandRunnable implements Runnable {

    final GetHomeDataJob job;

    GetNewestDemandRunnable(GetHomeDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        ResponseWrapper wrapper = api.listBuysWithSort(
                null, null, null,
                null,0L,1,10);
        // The four fetches run on their own threads: the shared counters change under one lock.
        synchronized (job) {
            if(wrapper!=null && wrapper.success == 1) {
                Log.d("Bramerix","GetNewestDemandRunnable success");
                job.successCount += 1;
                // wrapper.page is read without a null check, so a success with no page throws inside
                // run.
                job.homeData.newestDemandList = wrapper.page.result;
            }else {
                Log.d("Bramerix","GetNewestDemandRunnable error");
                job.failureCount += 1;
                job.homeData.newestDemandList = null;
            }
            // Success is sent only when successCount reaches 4. Three successes and one failure never
            // reach it.
            if(job.successCount==4) {
                HomeDataResponse r = new HomeDataResponse();
                r.message = job.activityName;
                r.homeData = job.homeData;
                r.code = 1;//success
                EventBus.getDefault().post(r);
            }else {
                // With failureCount above 0, every fetch finishing afterwards sends a failure event again.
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
