/*
 * Fetches one buy request by id and posts a RequestClothLabelResponse twice: first with code 6
 * when queued, then with code 1 and the RequestCloth on success, or code 2. Both posts use the
 * same event object. A thrown error or a cancel also posts code 2, and failureReported keeps
 * onCancel from posting again after shouldReRunOnThrowable already did.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.RequestClothLabelResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class GetDemandInfoJob extends Job {

    private RequestClothLabelResponse event;
    private boolean failureReported;

    private String demandId;

    private String activityName;

    public GetDemandInfoJob(String demandId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.demandId = demandId;
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.code = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.code = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        return false;
    }

    @Override
    public void onAdded() {
        event = new RequestClothLabelResponse();
        event.code =6;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {

        CustomerApi customerApi = new CustomerApi();

        ObjectWrapper wrapper = customerApi.getBuyById(demandId);
        if (wrapper.success == 1) {
            event.code = 1;
            // wrapper.obj is cast to RequestCloth, so getBuyById's reply must hold that type here.
            event.requestCloth = (RequestCloth) wrapper.obj;
        } else {
            event.code = 2;
        }
        // label and message are filled on both outcomes so a subscriber can match the reply to the
        // demand id and the asking activity.
        event.label = demandId;
        event.message = activityName;

        EventBus.getDefault().post(event);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
