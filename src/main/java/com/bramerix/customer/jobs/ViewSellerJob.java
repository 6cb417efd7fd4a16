/*
 * Records a view of a buyer user through viewBuyUser with the id from setBuyUserId. It then posts
 * a LogoutResponse with code 1 on success or 2 otherwise. Only the code is set on the event; no
 * message or id is attached.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.LogoutResponse;

import de.greenrobot.event.EventBus;

public class ViewSellerJob extends Job {

    private String buyUserId;

    private LogoutResponse event;

    public ViewSellerJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new LogoutResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        if(api.viewBuyUser(buyUserId).success == 1) {
            event.code = 1;
        }else{
            event.code = 2;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // No retry after a throw, and no event is posted then.
        return false;
    }

    public void setBuyUserId(String buyUserId) {
        this.buyUserId = buyUserId;
    }
}
