/*
 * Removes a user from the current user's favorite stores through the job queue and posts one
 * ImageResponse with the result. The event is created in onAdded with the activity name in message
 * and the target id in image, so both setters must run before the job is queued. onRun sets code 1
 * on server success and 2 otherwise, while a throw or a cancel reports through the same event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CancelCollectStoreJob extends Job {

    private ImageResponse event;
    private boolean failureReported;

    private String userId;
    private String activityName;

    public CancelCollectStoreJob() {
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
        // Keeps onCancel, which the queue invokes after a failure it does not retry, from posting
        // the same event again with code 5.
        failureReported = true;
        return false;
    }

    @Override
    public void onAdded() {
        event = new ImageResponse();
        event.message = activityName;
        event.image = userId;
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.deleteUserFavorite(userId);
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

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
