/*
 * Updates a demand's buy status on the server and reports through a CodeMessageResponse that is
 * posted twice: once with code 6 as soon as the job is queued, and again after onRun with the
 * final code. Thrown errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.CodeMessageResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class ChangeDemandStateJob extends Job {

    private CodeMessageResponse event;

    private String demandId;
    private int state;

    public ChangeDemandStateJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {
        event = new CodeMessageResponse();
        event.code = 6;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper responseWrapper = customerApi.updateBuyStatus(demandId, state);
        // A null wrapper counts as failure, giving code 2 and a null errorDetail; code2 and
        // message2 echo the requested state and demand id so the subscriber can match the reply.
        if (responseWrapper != null && responseWrapper.success == 1) {
            event.code = 1;
        } else {
            event.code = 2;
        }
        event.errorDetail = responseWrapper != null ? responseWrapper.msg : null;
        event.code2 = state;
        event.message2 = demandId;
        EventBus.getDefault().post(event);
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void setState(int state) {
        this.state = state;
    }

}
