/*
 * Updates an existing delivery address on the server in a network-bound, high-priority job and
 * reports back through an AddressUpdatedEvent on the default EventBus. onAdded creates the single
 * event that the run, cancel and error paths share. onRun sends the seven address fields. It posts
 * status 1 with the server's DeliveryAddress, or status 2 with the server message or a fixed error
 * text.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.AddressUpdatedEvent;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

/**
 * Same flow as SaveOrderAddressJob, but it also sends addressId. setActivityName must run before the
 * job is added, and the other setters before it runs.
 */
public class UpdateOrderAddressJob extends Job {

    private AddressUpdatedEvent event;
    /**
     * Guards onCancel so that a failure already posted by shouldReRunOnThrowable is not reported
     * twice.
     */
    private boolean failureReported;

    private String activityName;

    private String addr;

    private String city;

    private String district;

    private String name;

    private String addressId;

    private String province;

    private String tel;

    public UpdateOrderAddressJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new AddressUpdatedEvent();
        // The event keeps the activity name set at this moment; a later setActivityName call has
        // no effect on it.
        event.activityName = activityName;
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
        // addressId goes last, after the same six fields that the save job sends.
        ObjectWrapper wrapper = client.updateOrderAddress(addr, city, district, name, province, tel, addressId);
        if (wrapper != null) {
            event.message = wrapper.msg;
            if (wrapper.success == 1) {
                event.status = 1;
                // The cast expects obj to hold a DeliveryAddress whenever success is 1. Anything
                // else throws ClassCastException, which leads to shouldReRunOnThrowable and a
                // status 2 event.
                event.address = (DeliveryAddress) wrapper.obj;
            } else {
                event.status = 2;
            }
        } else {
            event.message = "服务器错误";
            event.status = 2;
        }
        EventBus.getDefault().post(event);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setmAddr(String addr) {
        this.addr = addr;
    }

    public void setmCity(String city) {
        this.city = city;
    }

    public void setmDistrict(String district) {
        this.district = district;
    }

    public void setmId(String addressId) {
        this.addressId = addressId;
    }

    public void setmName(String name) {
        this.name = name;
    }

    public void setmProvince(String province) {
        this.province = province;
    }

    public void setmTel(String tel) {
        this.tel = tel;
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        return false;
    }

}
