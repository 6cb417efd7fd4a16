/*
 * Logs a user in by phone, password and an x/y location and posts a UserFlagResponse whose flag
 * records whether this was an automatic login. For a manual login onRun first saves the typed
 * password as the local token and then replaces the field with its MD5 form before sending; an
 * automatic login sends the password field unchanged. On success the returned user is stored as
 * logged in through PreferenceStore. Every failure posts code 2, and failureReported keeps an
 * exception from also posting on the following cancel.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.pojo.wrapper.UserWrapper;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.StringCodec;

import de.greenrobot.event.EventBus;

public class LoginJob extends Job {
	private String phone;
	private boolean failureReported;
	private String password;
	private double xLocation;
	private double yLocation;
	private UserFlagResponse event;
	private PreferenceStore preferenceStore;

	private String tag;
	/**
	 * Defaults to a manual login; it must be set before the job is added, because onAdded copies
	 * it into the event flag.
	 */
	private boolean autoLogin = false;

	public LoginJob() {
		super(new Params(Priority.HIGH).requireNetwork());
		this.preferenceStore = new PreferenceStore();
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.code = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.code = 2;
		// Passes the exception's own message to subscribers, where most jobs here use a fixed
		// text.
		event.errorDetail = throwable.getMessage();
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new UserFlagResponse();
		event.message = tag;
		event.flag = autoLogin;
	}

	@Override
	public void onRun() {
		// 非自动登录时，先保存用户输入的密码，再进行编码
		if (!this.autoLogin) {
			// Order matters: the token is saved from the plain value before md5 overwrites the
			// field, so swapping these lines would store the hash instead.
			this.preferenceStore.saveLocalToken(this.password);
			password = StringCodec.md5(password);
		}
		CustomerApi api = new CustomerApi();
		UserWrapper result = api.loginUser(xLocation, yLocation, phone, password);
		if (result != null) {
			if (result.success == 1) {
				event.code = 1;
				event.user = result.user;
        	// 保存当前用户登陆状态
				preferenceStore.saveLoginState(true, result.user);

			} else {
				event.code = 2;
			}
			// The server's msg is passed on for both success and failure.
			event.errorDetail = result.msg;
			EventBus.getDefault().post(event);

		} else {
			event.code = 2;
			event.errorDetail = "服务器错误";
			EventBus.getDefault().post(event);
		}

	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setXLocation(double xLocation) {
		this.xLocation = xLocation;
	}

	public void setYLocation(double yLocation) {
		this.yLocation = yLocation;
	}

}
