package com.bramerix.customer.jobs;

import android.util.Log;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import de.greenrobot.event.EventBus;

/**
 * One of the home-data fetches that share counters on GetHomeDataJob. successCount counts successes
 * and failureCount counts failures.
 */
class GetBannerRunnable implements Runnable {

    final GetHomeDataJob job;

    GetBannerRunnable(GetHomeDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper wrapper = api.listBanners();
        // The four fetches run on their own threads: the shared counters change under one lock.
        synchronized (job) {
            if(wrapper!=null && wrapper.success == 1) {
                Log.d("Bramerix","GetBannerRunnable success");
                job.homeData.bannerList = wrapper.result;
                job.successCount += 1;
            }else {
                Log.d("Bramerix","GetBannerRunnable error");
                job.homeData.bannerList = null;
                job.failureCount += 1;
            }
            // Success is sent only when successCount reaches 4. For example, three successes and one
            // failure never get there.
            if(job.successCount==4) {
                HomeDataResponse r = new HomeDataResponse();
                r.message = job.activityName;
                r.homeData = job.homeData;
                r.code = 1;//success
                EventBus.getDefault().post(r);
            }else {
                // After any failure, every fetch that finishes later sends another failure event.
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
