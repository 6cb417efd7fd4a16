/*
 * Removes a cloth from the user's favorites through the job queue and reports the outcome as one
 * UrlResponse on EventBus. onAdded builds the event carrying the cloth id, onRun calls the API and
 * fills code and errorDetail, and the failure and cancel hooks reuse that same event object.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CancelCollectClothJob extends Job {

    private UrlResponse event;

    private String clothId;

    /**
     * Set once shouldReRunOnThrowable has posted a failure, because the queue then calls onCancel
     * for the job it will not retry, and a second post with code 5 would reach subscribers.
     */
    private boolean failureReported;

    public CancelCollectClothJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.errorDetail = "请求取消";
        event.code = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.errorDetail = "未知错误";
        event.code = 2;
        failureReported = true;
        EventBus.getDefault().post(event);
        return false;
    }

    /**
     * Runs when the job enters the queue, so setClothId must be called before adding the job or
     * the event's url stays null.
     */
    @Override
    public void onAdded() {
        event = new UrlResponse();
        event.url = clothId;
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();

        ResponseWrapper wrapper = customerApi.deleteClothFavorite(clothId);
        if (null != wrapper) {
            if (wrapper.success == 1) {
                event.code = 1;
            } else {
                event.code = 2;
            }
            event.errorDetail = wrapper.msg;
            EventBus.getDefault().post(event);

        } else {
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }
    }

    public void setClothId(String clothId) {
        this.clothId = clothId;
    }
}
