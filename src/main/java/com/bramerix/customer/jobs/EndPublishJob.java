/*
 * Marks a buy request as resolved on the server and posts a SizeResponse carrying code 1 or 2, the
 * server message and the list position given to the constructor. The class is deprecated. Thrown
 * errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.SizeResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

@Deprecated
public class EndPublishJob extends Job {

    private Context context;
    private SizeResponse event;

    private String publishId;
    private int position;

    /**
     * All inputs arrive here, so no setter has to be called before queueing; position is only
     * echoed back in event.size.
     */
    public EndPublishJob(Context context, String publishId, int position) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        this.publishId = publishId;
        this.position = position;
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
        event = new SizeResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.markBuyResolved(publishId);
        if (wrapper.success == 1) {
            event.code = 1;
        } else {
            event.code = 2;
        }
        event.errorDetail = wrapper.msg;
        event.size = position;
        EventBus.getDefault().post(event);
    }
}
