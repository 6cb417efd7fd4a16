/*
 * Fetches price and quantity data, with no request parameters, and posts a PriceAndQuantityEvent
 * on the default EventBus with status 1 and the result as a HashMap, or with status 2 and a
 * message. Thrown exceptions are posted by shouldReRunOnThrowable, and failureReported silences
 * the onCancel that follows.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.PriceAndQuantityEvent;
import com.bramerix.customer.pojo.wrapper.ResultWrapper;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class PriceAndQuantityJob extends Job {


	private String activityName;
	private boolean failureReported;

	private PriceAndQuantityEvent event;
	
	public PriceAndQuantityJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new PriceAndQuantityEvent();
		event.activityName = activityName;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.status = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResultWrapper responseWrapper = apiClient.getPriceAndQuantity();
		if(responseWrapper != null){
			event.message = responseWrapper.msg;
			if(responseWrapper.success ==1){
				event.status = 1;
				// The untyped result is cast to a raw HashMap; any other runtime type throws and
				// ends in the status 2 path of shouldReRunOnThrowable.
				event.result = (HashMap) responseWrapper.result;
				event.message = responseWrapper.msg;
			}else{
				event.status = 2;
			}
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
		}
		// activityName is copied again just before posting, so a setActivityName call made after
		// queuing still reaches the success and failure events, though not the cancel or exception
		// ones.
		event.activityName = activityName;
		EventBus.getDefault().post(event);
		
	}

	

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
		event.message = "未知错误";
		event.status = 2;
		EventBus.getDefault().post(event);
        failureReported = true;
        return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}


	

}
