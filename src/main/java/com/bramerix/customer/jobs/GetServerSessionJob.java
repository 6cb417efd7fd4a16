/*
 * Calls the heartbeat endpoint and posts a TextResponse carrying the returned session id with code
 * 1, or code 3 when success is not 1. The event is created in onAdded, so the job must be added to
 * a queue before onRun. Exceptions are not retried and a cancel posts nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TextResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetServerSessionJob extends Job{
	private TextResponse event;
	public GetServerSessionJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	protected void onCancel() {

	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	@Override
	public void onAdded() {
		event = new TextResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.heartBeat();
		if (result.success==1) {
			event.code = 1;
			// The text field carries jsessionid from the reply, not a message.
			event.text = result.jsessionid;
		} else {
			event.code = 3;
		}
		EventBus.getDefault().post(event);

	}

}
