/*
 * Loads the commodity categories and posts a CategoryEvent on the default EventBus. onAdded
 * creates the event and copies activityName into it, so setActivityName must come before the job
 * is added. Status 1 carries the categories, status 2 marks a failure or thrown error, and status
 * 5 marks a cancellation.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CategoryEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetCategoryJob extends Job {

    private CategoryEvent event;
    private boolean failureReported;
    private String activityName;

    public GetCategoryJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new CategoryEvent();
        event.activityName = activityName;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ResponseWrapper resp = apiClient.getCategories();
        if (resp != null) {
            if (resp.success == 1) {
                event.status = 1;
                // The categories are read from the paged wrapper's result list, only on success,
                // so this branch expects resp.page to be present.
                event.list = resp.page.result;
            } else {
                event.status = 2;
            }
            // The server message is forwarded for both outcomes.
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
        // Not retried; failureReported keeps the cancel that follows from posting a second event.
        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
