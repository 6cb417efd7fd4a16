/*
 * Sends one template request for a cloth with a user id and a message. It then posts a
 * RequestTemplateEvent with state 1 when the response has success 1, and state 2 otherwise.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.RequestTemplateEvent;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class RequestTemplateJob extends Job {
    private RequestTemplateEvent event;

    private String mUserId;
    private String mClothId;
    private String mMessage;

    public RequestTemplateJob(String userId, String clothId, String message) {
        super(new Params(Priority.HIGH).requireNetwork());

        mUserId = userId;
        mClothId = clothId;
        mMessage = message;
    }


    @Override
    public void onAdded() {
        event = new RequestTemplateEvent();
    }

    @Override
    public void onRun() throws Throwable {

        // The API takes the cloth id before the user id, which is the reverse of the constructor's
        // order.
        ResponseWrapper<ClothDetail> data = new Api().requestTemplate(mClothId, mUserId, mMessage);
        if (data.success == 1) {
            event.state = 1;
        } else {
            event.state = 2;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Posts nothing, so an API call that throws, which is never retried, leaves subscribers with
     * no event.
     */
    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
