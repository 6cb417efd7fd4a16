/*
 * Looks up the unviewed reply count for one request and writes it into unReadReplies of the entry
 * at index in the job's clothes list. It writes 0 when the call fails or the count is empty. This
 * runnable and the reply-count runnable add to the same loadCount field, and whichever finish
 * makes it equal expectedCount posts needsListEvent.
 */
package com.bramerix.customer.jobs;

import android.text.TextUtils;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.CountWrapper;

import de.greenrobot.event.EventBus;

class NeedsUnreadCountRunnable implements Runnable {

    final GetNeedsListJob job;
    String requestId;
    int index;

    NeedsUnreadCountRunnable(GetNeedsListJob job, String requestId, int index) {
        this.job = job;
        this.requestId = requestId;
        this.index = index;
    }

    @Override
    public void run() {
        CustomerApi api = new CustomerApi();
        CountWrapper wrapper = api.countUnviewedReplies(requestId);
        if(wrapper!=null && wrapper.success==1 && !TextUtils.isEmpty(wrapper.totalCount)) {
            job.clothes.get(index).unReadReplies = Integer.valueOf(wrapper.totalCount);
        }else{
            job.clothes.get(index).unReadReplies = 0;
        }
        job.loadCount += 1;
        if(job.loadCount == job.expectedCount) {//全部加载完成
            job.needsListEvent.requestClothes = job.clothes;
            EventBus.getDefault().post(job.needsListEvent);
        }
    }
};
