/*
 * Asks the server to verify a code for a phone number and posts a TitleSubtitleResponse. The code
 * is 1 when verifyCode reports success and 3 otherwise. The event echoes the code as title and the
 * phone as subtitle, so a listener can tell which check it answers. It also carries the server
 * message in errorDetail.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TitleSubtitleResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class ValidCodeJob extends Job {

    private String phone;

    private String validCode;

    private TitleSubtitleResponse event;

    private Context context;

    public ValidCodeJob(Context context, String phone, String validCode) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        this.phone = phone;
        this.validCode = validCode;
    }

    @Override
    public void onAdded() {
        event = new TitleSubtitleResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        ResponseWrapper wrapper = api.verifyCode(phone, validCode);
        if(wrapper.success == 1) {
            event.code = 1;
        }else{
            event.code = 3;
        }
        event.errorDetail = wrapper.msg;
        event.title = validCode;
        event.subtitle = phone;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throw from verifyCode ends the job with no retry and no event.
        return false;
    }
}
