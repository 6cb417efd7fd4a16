/*
 * Sends the receiver name, phone, zip code, area and street to the server on a high-priority job
 * that needs the network, then posts the outcome as a UserDetailResponse on the default EventBus.
 * Callers fill the fields through the setters before queueing the job. onAdded creates the
 * response object and onRun fills it and posts it. On success, the receive* fields of the supplied
 * User are overwritten in place.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserDetailResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Saves the user's receiving address. On success the given user, with its receive* fields
 * replaced by the saved values, comes back in the UserDetailResponse.
 */
public class UpdateAddressJob extends Job {

    private String name;
    private String phone;
    private String zipcode;
    private String area;
    private String street;
    private User user;

    /**
     * Created in onAdded and filled by onRun. Code 1 means saved; code 2 means the server refused
     * or returned nothing.
     */
    private UserDetailResponse event;

    public UpdateAddressJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new UserDetailResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        // If this call throws, onRun ends before any event is posted, and shouldReRunOnThrowable
        // returning false keeps the job from running again.
        ResponseWrapper wrapper = api.updateReceiveInfo(name, phone, zipcode, area, street);
        if (wrapper != null) {
            if (wrapper.success == 1) {
                // The passed User object itself is changed, so every holder of that reference sees
                // the new address. With no user set, success still posts code 1 with a null user.
                if (user != null) {
                    user.receiveName = name;
                    user.receiveTel = phone;
                    user.receiveZipCode = zipcode;
                    user.receiveLoc = area;
                    user.receiveAddr = street;
                }
                event.user = user;
                event.code = 1;
            } else {
                event.code = 2;
            }
            // The server message is passed along whether or not the save succeeded.
            event.errorDetail = wrapper.msg;
        } else {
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
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
