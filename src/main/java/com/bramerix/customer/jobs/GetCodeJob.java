/*
 * Requests a verification code for a phone number and posts a KeyResponse with code 1 on success
 * or 3 otherwise. The event echoes the phone as key, the asking component's name as message and
 * the typeIsPhone flag as isVoiceCode, so setComponentName and setTypeIsPhone must run before
 * onRun reads them. Thrown errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.KeyResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetCodeJob extends Job {

    private Context context;
    private KeyResponse event;

    private String phone;
    private String componentName;

    /**
     * Passed to getVerificationCode and reported back as isVoiceCode; false unless setTypeIsPhone
     * changes it.
     */
    private boolean typeIsPhone = false;

    public GetCodeJob(Context context, String phone) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        this.phone = phone;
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
        event = new KeyResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.getVerificationCode(phone, typeIsPhone);
        if (wrapper.success == 1) {
            event.code = 1;
        } else {
            event.code = 3;
        }
        event.errorDetail = wrapper.msg;
        event.message = componentName;
        event.key = phone;
        event.isVoiceCode = typeIsPhone;
        EventBus.getDefault().post(event);

    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setTypeIsPhone(boolean typeIsPhone) {
        this.typeIsPhone = typeIsPhone;
    }
}
