/*
 * Sends a new nickname through updateNickName and posts a UserNoteResponse. Success gives code 1
 * and the returned user; any other result gives code 2. The event also carries the server message
 * and, in note, the requested name. The name comes from setName and the event is created in
 * onAdded.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserNoteResponse;
import com.bramerix.customer.pojo.wrapper.UserWrapper;

import de.greenrobot.event.EventBus;

/**
 * 修改用户名
 */
public class UpdateUserNameJob extends Job {

    private UserNoteResponse event;

    private String name;

    public UpdateUserNameJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new UserNoteResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        UserWrapper wrapper = api.updateNickName(name);
        if(wrapper.success == 1) {
            event.code = 1;
            event.user = wrapper.user;
        }else {
            event.code = 2;
        }
        event.errorDetail = wrapper.msg;
        event.note = name;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // No retry: a throw during the call ends the job with no event posted.
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }
}
