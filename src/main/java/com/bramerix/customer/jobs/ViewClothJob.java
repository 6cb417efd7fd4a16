/*
 * Records a view of one cloth item through recordClothClick and posts a TimedTextResponse with
 * code 1 on success or 2 otherwise. The event carries the cloth id as text and the time set
 * through setOldTimes. This gives the caller its own values back alongside the outcome.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TimedTextResponse;

import de.greenrobot.event.EventBus;

public class ViewClothJob extends Job {

    private String userId;

    private String clothId;

    /**
     * Starts true, so login is passed as true unless setLogin(false) is called.
     */
    private boolean login = true;

    /**
     * Only echoed back in the event as time; it is not passed to recordClothClick.
     */
    private long oldTimes;

    private TimedTextResponse event;

    public ViewClothJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new TimedTextResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        if(api.recordClothClick(userId, clothId, login).success == 1) {
            event.code = 1;
        }else{
            event.code = 2;
        }
        event.text = clothId;
        event.time = oldTimes;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public void setClothId(String clothId) {
        this.clothId = clothId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setOldTimes(long oldTimes) {
        this.oldTimes = oldTimes;
    }
}
