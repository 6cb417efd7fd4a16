/*
 * Sends a new email for a given delivery address to the server as a network-bound, high-priority
 * job and posts an EmailUpdateEvent on the default EventBus. Both inputs are fixed in the
 * constructor, and onAdded creates the event. onRun marks the event status 1 with the returned
 * address, or status 2 on failure; the cancel and error callbacks also use status 2.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.EmailUpdateEvent;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class UpdateEmailAddressJob extends Job {

    private EmailUpdateEvent event;
    private boolean failureReported;

    private DeliveryAddress address;

    private String email;

    public UpdateEmailAddressJob(DeliveryAddress address, String email) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.email = email;
        this.address = address;
    }

    @Override
    public void onAdded() {
        // Unlike the other address jobs, no activity name is attached, so the event carries only
        // status, message and address.
        event = new EmailUpdateEvent();
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        event.status = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {
        ApiClient client = new ApiClient();
        ObjectWrapper wrapper = client.updateEmailAddress(address, email);
        if (wrapper != null) {
            event.message = wrapper.msg;
            if (wrapper.success == 1) {
                event.status = 1;
                event.address = (DeliveryAddress) wrapper.obj;
                event.message = wrapper.msg;
            } else {
                event.status = 2;
            }
        } else {
            event.message = "服务器错误";
            event.status = 2;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        // Lets onCancel skip its post if the queue cancels the job after this failure.
        failureReported = true;
        return false;
    }

}
