/*
 * A high-priority job that needs the network, asks the API to collect one commodity for the user
 * and posts a CollectCommodityEvent on the default EventBus. The object id must be set before the
 * job is added, since onAdded builds the event and copies the id in then. The run, cancel and
 * throwable paths all fill that event: status 1 means success, 2 means failure and 5 means
 * cancellation.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CollectCommodityEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CollectCommodityJob extends Job {

    private CollectCommodityEvent event;
    /**
     * Marks that a failure event has already gone out, so that the cancel that follows a
     * non-retried throwable posts nothing more.
     */
    private boolean failureReported;
    private String objectId;

    public CollectCommodityJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void onAdded() {
        event = new CollectCommodityEvent();
        event.objectId = objectId;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ResponseWrapper resp = apiClient.collectCommodity(objectId);
        if (resp != null) {
            if (resp.success == 1) {
                event.status = 1;
            } else {
                event.status = 2;
            }
            // The server message is forwarded for both outcomes; only a null response gets the
            // fixed server-error text.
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
        // No retry; the failure post above comes before the flag is set, and onCancel then sees
        // the flag.
        return false;
    }
}
