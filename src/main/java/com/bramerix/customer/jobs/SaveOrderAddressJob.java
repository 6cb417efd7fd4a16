/*
 * Saves a new delivery address on the server as a network-bound, high-priority background job and
 * reports the result through an AddressAddedEvent on the default EventBus. The caller fills in the
 * activity name and address fields through the setters. onAdded then builds the one event object
 * that onRun, onCancel and shouldReRunOnThrowable later fill in and post. Status 1 marks success
 * with the saved address attached, and status 2 marks any failure.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.AddressAddedEvent;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class SaveOrderAddressJob extends Job {

    /**
     * Created in onAdded; every later callback fills in and posts this same object.
     */
    private AddressAddedEvent event;
    /**
     * Set once shouldReRunOnThrowable has posted a failure, so that a following onCancel posts
     * nothing more.
     */
    private boolean failureReported;

    private String activityName;

    private String addr;

    private String city;

    private String district;

    private String name;

    private String province;

    private String tel;

    public SaveOrderAddressJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        // activityName is copied here, so setActivityName must be called before the job is added
        // to the queue.
        event = new AddressAddedEvent();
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
        ObjectWrapper wrapper = client.saveOrderAddress(addr, city, district, name, province, tel);
        // A null wrapper is reported as status 2 with a fixed server-error text. A non-null one
        // passes its msg through for both outcomes.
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
