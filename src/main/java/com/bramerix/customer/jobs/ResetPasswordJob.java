/*
 * Resets a password from a phone number, a verification code and a new password via CustomerApi,
 * then posts a CancelResponse. The response has code 1 when success is 1 and code 2 otherwise,
 * with the server message in errorDetail. Thrown errors and cancellation post nothing, so a
 * listener hears from this job only when onRun finishes.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.CancelResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class ResetPasswordJob extends Job {

	private CancelResponse resetEvent;
	private String phone;
	private String password;
    private String verifyCode;

	public ResetPasswordJob(String phone, String password, String verifyCode) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.phone = phone;
		this.password = password;
        this.verifyCode = verifyCode;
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
		resetEvent = new CancelResponse();
	}

	@Override
	public void onRun() {

        // The API takes the verification code before the password, which is not the constructor's
        // argument order.
        ResponseWrapper wrapper = new CustomerApi().resetPassword(phone, verifyCode, password);
		if (wrapper.success == 1) {
            resetEvent.code = 1;
		} else {
            resetEvent.code = 2;
		}
        resetEvent.errorDetail = wrapper.msg;
		EventBus.getDefault().post(resetEvent);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
