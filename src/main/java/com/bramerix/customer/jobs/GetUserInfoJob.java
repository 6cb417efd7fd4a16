/*
 * Fetches one user by id and posts a UserLabelResponse with code 1 and the User, or code 3.
 * Whatever the outcome, the event carries the requested id in label, the server's msg in
 * errorDetail and objectName in message, all set in onRun, so setObjectName takes effect up to the
 * moment the job runs. Exceptions are not retried and cancels post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class GetUserInfoJob extends Job{
	private UserLabelResponse event;
	private String objectName;
	private String userId;

	public GetUserInfoJob(String userId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.userId = userId;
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
		event = new UserLabelResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ObjectWrapper result = api.getUser(userId);
		if (result.success==1) {
			event.code = 1;
			// The cast relies on obj holding a User whenever success is 1.
			event.user = (User)result.obj;
		} else {
			event.code = 3;
		}
		event.label = userId;
		event.errorDetail = result.msg;
		event.message = objectName;
		EventBus.getDefault().post(event);

	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
