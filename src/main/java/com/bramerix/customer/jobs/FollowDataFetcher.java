package com.bramerix.customer.jobs;

import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Other half of GetFollowDataJob: loads the first page of the user's collected patterns
 * (commodities) into job.homeData.patterns. Whichever fetcher finishes second posts the success
 * event.
 */
class FollowDataFetcher implements Runnable {

    final GetFollowDataJob job;

    FollowDataFetcher(GetFollowDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        ResponseWrapper<Commodity> wrapper = new ApiClient().getCollectedCommodities(job.page, job.pageSize);
        synchronized (job) {
            if (wrapper != null && wrapper.success == 1) {
                job.homeData.patterns = wrapper.page.result;
                if (job.homeData.clothes != null) {
                    job.event.message = wrapper.msg;
                    job.event.state = 1;
                    EventBus.getDefault().post(job.event);
                }
            } else {
                job.event.message = wrapper != null ? wrapper.msg : "服务器错误";
                job.event.state = 2;
                EventBus.getDefault().post(job.event);
            }
        }
    }
}
