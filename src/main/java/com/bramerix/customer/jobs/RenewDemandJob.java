/*
 * Calls CustomerApi.topBuy for one demand id and posts a TextClothResponse on the default
 * EventBus. It sets code 1 with the returned RequestCloth when success is 1 and code 2 otherwise,
 * and always adds the server message and the id in text. onAdded creates the event before any
 * other callback uses it. A throwable posts code 2 and sets failureReported, so the onCancel that
 * follows does not also post code 5.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TextClothResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class RenewDemandJob extends Job {
    private TextClothResponse renewEvent;
    private boolean failureReported;
    private String demandId;

	public RenewDemandJob() {
        super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
        renewEvent.code = 5;
        EventBus.getDefault().post(renewEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
        renewEvent.code = 2;
        EventBus.getDefault().post(renewEvent);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
        renewEvent = new TextClothResponse();
	}

	@Override
	public void onRun() {

        ObjectWrapper wrapper = new CustomerApi().topBuy(demandId);
        if(wrapper.success == 1){
            renewEvent.code = 1;
            // A reply object of another type would throw ClassCastException here, which
            // shouldReRunOnThrowable turns into a code 2 event.
            renewEvent.requestCloth = (RequestCloth) wrapper.obj;
        }else{
            renewEvent.code = 2;
        }
        renewEvent.errorDetail = wrapper.msg;
        renewEvent.text = demandId;
        EventBus.getDefault().post(renewEvent);
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}
}
