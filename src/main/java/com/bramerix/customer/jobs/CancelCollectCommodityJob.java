/*
 * A high-priority job that needs the network, asks the API to cancel the collection of one
 * commodity and posts the outcome as a CancelCollectEvent on the default EventBus. setObjectId
 * must be called before the job is added, because onAdded copies the id into the event it creates.
 * onRun, onCancel and shouldReRunOnThrowable then fill in that same event: status 1 for success, 2
 * for failure, 5 for cancellation.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CancelCollectEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CancelCollectCommodityJob extends Job {

    private CancelCollectEvent event;
    private String objectId;
    /**
     * Set once the throwable path has posted a failure, so that onCancel does not post a second
     * event for the same run.
     */
    private boolean errorPosted;

    public CancelCollectCommodityJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void onAdded() {
        // Every later callback writes to this event, so they depend on onAdded having run first.
        event = new CancelCollectEvent();
        event.objectId = objectId;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ResponseWrapper resp = apiClient.cancelCollectCommodity(objectId);
        if (resp != null) {
            if (resp.success == 1) {
                event.status = 1;
            } else {
                event.status = 2;
            }
            // The server's message is passed on whether or not success was 1.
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
        if (errorPosted) {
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
        errorPosted = true;
        EventBus.getDefault().post(event);
        // Returning false stops retries, and the queue then cancels the job; errorPosted makes
        // onCancel skip its own post.
        return false;
    }
}
