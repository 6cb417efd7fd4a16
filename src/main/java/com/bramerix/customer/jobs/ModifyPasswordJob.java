/*
 * Sends the old and new passwords to the server and posts a StringResponse with code 1 or 2, the
 * server msg and the new password in value. Both setters must run before onRun, and the event is
 * made in onAdded. Exceptions are not retried and cancels post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.StringResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class ModifyPasswordJob extends Job {
	private String password;
	private StringResponse event;
	private String oldPassword;

	public ModifyPasswordJob() {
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
		event = new StringResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.updatePassword(oldPassword, password);
		if (result.success == 1) {
			event.code = 1;
		} else {
			event.code = 2;
		}
		event.errorDetail = result.msg;
		// The new password is echoed back whether or not the change succeeded.
		event.value = password;
		EventBus.getDefault().post(event);
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
