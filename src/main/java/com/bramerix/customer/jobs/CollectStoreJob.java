/*
 * Adds another user to the current user's favorite stores and posts one TokenResponse on EventBus.
 * The event is created in onAdded carrying collectUserId as token and the activity name as
 * message, so those two setters must run before the job is queued. onRun sets code 1 or 2 from the
 * server's success flag; thrown errors and cancellation report through the same event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CollectStoreJob extends Job {

    private TokenResponse event;
    /**
     * Set after shouldReRunOnThrowable posts, so onCancel, which the queue calls for a failure it
     * will not retry, does not post code 5 as well.
     */
    private boolean failureReported;

    private String userId;
    private String collectUserId;
    private String activityName;

    public CollectStoreJob() {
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
        EventBus.getDefault().post(event);
        failureReported = true;
        return false;
    }

    @Override
    public void onAdded() {
        event = new TokenResponse();
        event.token = collectUserId;
        event.message = activityName;
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();

        ResponseWrapper wrapper = customerApi.saveUserFavorite(userId, collectUserId);
        if (null != wrapper) {
            if (wrapper.success == 1) {
                event.code = 1;
            } else {
                event.code = 2;
            }
            event.errorDetail = wrapper.message;
            EventBus.getDefault().post(event);

        } else {
            // A null wrapper is reported as code 2 with a fixed server-error message.
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
