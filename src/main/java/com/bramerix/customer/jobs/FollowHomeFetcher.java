/*
 * Fetches one page of the user's favourite clothes into job.homeData.clothes and then, under the
 * job's lock, posts job.event with state 1 once patterns is also filled, or with state 2 on
 * failure.
 */
package com.bramerix.customer.jobs;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * One half of GetFollowDataJob: loads the first page of the user's favourite clothes into
 * job.homeData.clothes. Whichever fetcher finishes second posts the success event.
 */
class FollowHomeFetcher implements Runnable {

    final GetFollowDataJob job;

    FollowHomeFetcher(GetFollowDataJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        ResponseWrapper<ClothDetail> wrapper = new CustomerApi().listMyFavoriteCloths(job.page, job.pageSize);
        // FollowDataFetcher takes the same lock, so only the fetcher that finishes second sees
        // both lists set.
        synchronized (job) {
            if (wrapper != null && wrapper.success == 1) {
                job.homeData.clothes = wrapper.page.result;
                if (job.homeData.patterns != null) {
                    job.event.message = wrapper.msg;
                    job.event.state = 1;
                    EventBus.getDefault().post(job.event);
                }
            } else {
                // A null wrapper gets a fixed fallback message.
                job.event.message = wrapper != null ? wrapper.msg : "服务器错误";
                job.event.state = 2;
                EventBus.getDefault().post(job.event);
            }
        }
    }
}
