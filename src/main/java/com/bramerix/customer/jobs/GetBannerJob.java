/*
 * Loads the list of banners from the API and posts a BannerEvent on the default EventBus: status 1
 * with the list, 2 on a failure or thrown error, 5 on cancellation. The event is created in
 * onAdded and filled by whichever callback runs afterwards.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.BannerEvent;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import de.greenrobot.event.EventBus;

public class GetBannerJob extends Job {

    private BannerEvent event;
    private boolean failureReported;

    public GetBannerJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new BannerEvent();
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ResponseListWrapper resp = apiClient.getBanners();
        if (resp != null) {
            if (resp.success == 1) {
                event.status = 1;
                // The list is set only on success; a failed response leaves it unset and carries
                // just the server message.
                event.list = resp.result;
            } else {
                event.status = 2;
            }
            event.message = resp.msg;
            EventBus.getDefault().post(event);
        } else {
            event.message = "服务器错误";
            event.status = 2;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        // Skipped when a thrown error has already posted a failure.
        event.message = "请求取消";
        event.status = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        // Not retried; the flag keeps the cancel that follows from posting again.
        return false;
    }
}
