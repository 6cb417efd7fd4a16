/*
 * Fetches one delivery address by the id given to the constructor and posts a DefaultAddressEvent
 * on the default EventBus. Unlike most of these jobs, onRun builds the whole outcome first and
 * then posts once at the end. It sets activityName again right before posting, so a name set after
 * the job was added still reaches the event. Cancellation is reported with status 2, the same as
 * failure.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.DefaultAddressEvent;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class DefaultOrderAddressJob extends Job {

    private DefaultAddressEvent event;
    private boolean failureReported;
    private int addressId;
    private String activityName;

    public DefaultOrderAddressJob(int addressId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.addressId = addressId;
    }

    @Override
    public void onAdded() {
        event = new DefaultAddressEvent();
        event.activityName = activityName;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        ObjectWrapper objectWrapper = apiClient.getDefaultAddress(addressId);
        if (objectWrapper != null) {
            // Set before the branch so that a failure keeps the server's message as well.
            event.message = objectWrapper.msg;
            if (objectWrapper.success == 1) {
                event.status = 1;
                // The address is cast from the generic wrapper object, and only on success, so on
                // failure the event's address stays unset.
                event.address = (DeliveryAddress) objectWrapper.obj;
                event.message = objectWrapper.msg;
            } else {
                event.status = 2;
            }
        } else {
            event.message = "服务器错误";
            event.status = 2;
        }
        event.activityName = activityName;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        // Status 2 here, not 5, so subscribers cannot tell a cancel from a failure by status
        // alone.
        event.status = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        // No retry; the flag keeps the cancel that follows from posting again.
        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
