/*
 * Sends the form set through setFormData to updateUserInfo and posts one UserInfoResponse with the
 * outcome. Success gives code 1 and the returned user; anything else gives code 2. The server
 * message goes into errorDetail, or a fixed text when the call returns null. The event is created
 * in onAdded, so the job has to be added to the queue before it runs.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserInfoResponse;
import com.bramerix.customer.pojo.form.UserForm;
import com.bramerix.customer.pojo.wrapper.UserWrapper;

import de.greenrobot.event.EventBus;

/**
 * 更新用户信息
 */
public class UpdateUserInfoJob extends Job {

    private UserForm form;

    private UserInfoResponse event;

    public UpdateUserInfoJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new UserInfoResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        UserWrapper wrapper = api.updateUserInfo(form);
        if(wrapper!=null) {
            if(wrapper.success==1) {
                event.user = wrapper.user;
                event.code = 1;
            }else{
                event.code = 2;
            }
            event.errorDetail = wrapper.msg;
        }else {
            event.errorDetail = "返回值为空";
            event.code = 2;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // No retry: a throw from updateUserInfo ends the job and posts no event.
        return false;
    }

    public void setFormData(UserForm form) {
        this.form = form;
    }
}
