/*
 * Fetches recommended users with listRecommendUsers(1, 20) and stores the page result as the shop
 * list on the shared GetHomeDataJob. It then helps decide which home-data event to post. Under the
 * job's lock it adds to successCount or failureCount. The fetch that brings successCount to 4
 * posts the full homeData with code 1. Any finish while failureCount is above 0 posts code 2 with
 * no data.
 */
package com.bramerix.customer.jobs;

import android.util.Log;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

class GetRecommendShopRunnable implements Runnable {

    final GetHomeDataJob job;

    GetRecommendShopRunnable(GetHomeDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        ResponseWrapper wrapper = api.listRecommendUsers(1, 20);
        // The four fetches run on their own threads: the shared counters change under one lock.
        synchronized (job) {
            if(wrapper!=null && wrapper.success == 1) {
                Log.d("Bramerix","GetRecommendShopRunnable success");
                job.homeData.shopList = wrapper.page.result;
                job.successCount += 1;
            }else {
                Log.d("Bramerix","GetRecommendShopRunnable error");
                job.failureCount += 1;
                // Setting shopList to null on failure leaves no list from a call that did not
                // succeed.
                job.homeData.shopList = null;
            }
            // Success is reported only once successCount reaches 4.
            if(job.successCount==4) {
                HomeDataResponse r = new HomeDataResponse();
                r.message = job.activityName;
                r.homeData = job.homeData;
                r.code = 1;//success
                EventBus.getDefault().post(r);
            }else {
                // Every finish after a failure posts code 2 again, so listeners may get several
                // failure events for one load.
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
