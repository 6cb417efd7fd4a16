/*
 * Fetches one page of call records and posts a CallRecordEvent on the default EventBus. setPage,
 * setPageSize and setActivityName must be called before adding the job, because onAdded copies the
 * name and page into the event and onRun reads the page size. A success carries the list and a
 * more-pages flag, a failure has status 2 and a cancellation 5.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CallRecordEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetCallRecordJob extends Job {

    private CallRecordEvent event;
    private boolean failureReported;
    private int page = 1;
    private int pageSize = 20;
    private String activityName;

    public GetCallRecordJob(Context context) {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void onAdded() {
        event = new CallRecordEvent();
        event.activityName = activityName;
        event.page = page;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ResponseWrapper resp = apiClient.getCallRecords(page, pageSize);
        if (resp != null) {
            // Taken from the server first, but any non-success response replaces it with the fixed
            // server-error text, so the server's own message is lost in that case.
            event.message = resp.msg;
            if (resp.success == 1) {
                event.status = 1;
                event.list = resp.page.result;
                // True unless this is the last page, so page 3 of 3 gives false and page 1 of 3
                // gives true.
                event.hasMore = resp.page.pageNumber == resp.page.lastPageNumber ? false : true;
                EventBus.getDefault().post(event);
            } else {
                event.status = 2;
                event.message = "服务器错误";
                EventBus.getDefault().post(event);
            }
        } else {
            event.status = 2;
            event.message = "服务器错误";
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.status = 5;
        event.message = "请求取消";
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.status = 2;
        event.message = "未知错误";
        EventBus.getDefault().post(event);
        // The stack trace is printed after the failure event is posted, and the flag set last
        // keeps the following onCancel from posting again.
        throwable.printStackTrace();
        failureReported = true;
        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
