/*
 * Deletes one delivery address by id and posts an AddressChangedEvent on the default EventBus.
 * setActivityName must be called before the job is added, because onAdded copies the name into the
 * event, but setmId only needs to come before the job runs, since onRun reads the id. The result
 * is posted once at the end of onRun. Cancellation uses status 2 like a failure.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.AddressChangedEvent;
import com.bramerix.customer.pojo.wrapper.KeyValueResponse;

import de.greenrobot.event.EventBus;

public class DeteletOrderAddressJob extends Job {


    private AddressChangedEvent event;
    private boolean failureReported;
    private String addressId;
    private String activityName;

    public DeteletOrderAddressJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    public void setmId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public void onAdded() {
        event = new AddressChangedEvent();
        event.activityName = activityName;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        KeyValueResponse resp = apiClient.deleteAddress(addressId);
        if (resp != null) {
            event.message = resp.msg;
            if (resp.success == 1) {
                event.status = 1;
                // The deleted id is put on the event only on success, so the event names which
                // address is gone.
                event.addressId = addressId;
            } else {
                event.status = 2;
            }
        } else {
            event.message = "服务器错误";
            event.status = 2;
        }
        // One post covers the success, the server failure and the null-response cases.
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        // Reported as status 2, the same value as a failure.
        event.status = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        // Not retried; failureReported keeps the cancel that follows from posting a second event.
        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
