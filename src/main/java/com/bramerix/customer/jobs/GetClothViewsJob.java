/*
 * Fetches a cloth's click count from the server and posts it as the label of a LabelResponse, with
 * code 1 on success and 3 when the reply is null or unsuccessful. Thrown errors and cancellation
 * post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.LabelResponse;
import com.bramerix.customer.pojo.wrapper.CountWrapper;

import de.greenrobot.event.EventBus;

public class GetClothViewsJob extends Job {

    private LabelResponse event;

    private String clothId;

    public GetClothViewsJob(String clothId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.clothId = clothId;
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
        event = new LabelResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        CountWrapper wrapper = customerApi.countClothClicks(clothId);
        if (wrapper != null && wrapper.success == 1) {
            event.code = 1;
            // label takes totalCount as the server returns it; on failure it is not set.
            event.label = wrapper.totalCount;
        } else {
            event.code = 3;
        }
        EventBus.getDefault().post(event);

    }

}
