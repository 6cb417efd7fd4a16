/*
 * Sends user feedback text with contact details to the server and reports once through a
 * ConfirmResponse. The constructor takes both inputs, onAdded creates the event, and onRun sets
 * code 1 or 2 from the reply, while shouldReRunOnThrowable and onCancel post code 2 or 5 through
 * the same event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ConfirmResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class FeedbackJob extends Job {

    private ConfirmResponse event;
    /**
     * Guards against two posts: after shouldReRunOnThrowable reports a throw and declines a retry,
     * the queue calls onCancel, which returns early when this is set.
     */
    private boolean failureReported;

    private String content;
    private String contact;

    public FeedbackJob(String content, String contact) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.content = content;
        this.contact = contact;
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
        event = new ConfirmResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.saveFeedback(content, contact);

        if (null != wrapper) {
            if (wrapper.success == 1) {
                event.code = 1;
            } else {
                event.code = 2;
            }
            event.errorDetail = wrapper.msg;
            EventBus.getDefault().post(event);
        } else {
            // A null reply still produces a code 2 post with a fixed message.
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }
    }
}
