/*
 * Sends an account and its type to the server's checkNameLegal call and posts the answer as a
 * NameResponse. onAdded only creates the event; onRun fills code 1 on success or 3 otherwise,
 * echoes the account, the asking activity's name and the voice-code flag, then posts. Thrown
 * errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.NameResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CheckRegisterJob extends Job {

    /**
     * Values for setType, passed straight to checkNameLegal; type defaults to TYPE_PHONE.
     */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_USERNAME = 1;

    private NameResponse event;

    private String activityName;
    private String account;
    private int type = 0;
    private boolean isGetVoiceCode;

    public CheckRegisterJob(String account) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.account = account;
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
        event = new NameResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper responseWrapper = customerApi.checkNameLegal(account, type);
        // A null wrapper is treated like a refusal: code 3 with a null errorDetail, so subscribers
        // still receive an answer.
        if (responseWrapper != null && responseWrapper.success == 1) {
            event.code = 1;
        } else {
            event.code = 3;
        }
        event.message = activityName;
        event.errorDetail = responseWrapper != null ? responseWrapper.msg : null;
        event.name = account;
        event.isVoiceCode = isGetVoiceCode;

        EventBus.getDefault().post(event);
    }

    public void setActivity(String activityName) {
        this.activityName = activityName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Echoed back as NameResponse.isVoiceCode, so the asking screen knows which code to request.
     */
    public void setIsGetVoiceCode(boolean isGetVoiceCode) {
        this.isGetVoiceCode = isGetVoiceCode;
    }
}
