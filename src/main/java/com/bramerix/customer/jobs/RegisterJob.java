/*
 * Registers a new user through CustomerApi and reports the outcome as a UserTextResponse on the
 * default EventBus. The queue calls onAdded first, which creates the single event object that
 * onRun, shouldReRunOnThrowable and onCancel all fill and post, so the setters must be called
 * before the job is added. A run clears the "job_my_demands" cache, then sets code 1 with the
 * returned user when success is 1 and code 2 otherwise. A thrown error posts code 2, and
 * cancellation posts code 5 only if no error was reported first.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.model.UserTextResponse;
import com.bramerix.customer.pojo.wrapper.UpdateUser;

import de.greenrobot.event.EventBus;

public class RegisterJob extends Job {

	private String userName;
	/**
	 * Set once a throwable has been reported, so the onCancel that the queue calls after a job
	 * that is not re-run does not post a second event.
	 */
	private boolean failureReported;
	private String phoneNumber;
	private String password;

	private String code;
	private double xLocation, yLocation;
	private String province, city, area;
    private UserTextResponse registerEvent;
	private String activityName;

    private Context context;
    private ClothCache demandCache;

	public RegisterJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		registerEvent.code = 5;
		EventBus.getDefault().post(registerEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		registerEvent.code = 2;
		EventBus.getDefault().post(registerEvent);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		registerEvent = new UserTextResponse();
	}

	@Override
	public void onRun() {
        // 清空缓存
        if(demandCache == null){
            // This runs only while demandCache is null, so one job instance opens and clears the
            // cache at most once, even if onRun is repeated.
            demandCache = new ClothCache(context, "job_my_demands");
            demandCache.clearAll();
        }
        UpdateUser usercontent = new CustomerApi().registerUser(userName,
                phoneNumber, password,
                code, xLocation, yLocation,
                province,city, area);
		if (usercontent.success == 1) {

			registerEvent.code = 1;
			registerEvent.user = usercontent.user;
		} else {
			registerEvent.code = 2;
		}
        // The event carries the password in text, the server message in errorDetail and
        // activityName in message, on success and failure alike.
        registerEvent.text = password;
        registerEvent.errorDetail = usercontent.msg;
		registerEvent.message = activityName;
		EventBus.getDefault().post(registerEvent);
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setXLocation(double xLocation) {
		this.xLocation = xLocation;
	}

	public void setYLocation(double yLocation) {
		this.yLocation = yLocation;
	}

}
