/*
 * Records a view of a post through recordCommonClick with the user and post ids from the setters.
 * It then posts a ReportResponse whose code is 1 on success and 2 otherwise. The event carries no
 * ids or message, so a listener cannot tell from the event alone which post it answers.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ReportResponse;

import de.greenrobot.event.EventBus;

/**
 * 查看帖子的任务，需要发送到后台
 */
public class ViewPostJob extends Job {

    /**
     * Both ids go to recordCommonClick as null if their setters are not called.
     */
    private String postId;

    private String userId;

    private ReportResponse event;

    public ViewPostJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new ReportResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        if(api.recordCommonClick(userId, postId).success == 1) {
            event.code = 1;
        }else{
            event.code = 2;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throw ends the job with no retry and no event.
        return false;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
