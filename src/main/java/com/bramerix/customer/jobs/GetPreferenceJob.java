/*
 * Fetches preferences for a given total and type in a high-priority queue job that needs the
 * network, and reports the outcome by posting one GetPreferenceEvent on the default EventBus.
 * onAdded creates the event and copies activityName into it, so the setters must be called before
 * the job is queued. onRun sets status 1 with the result, or status 2 with a message. A thrown
 * exception is reported by shouldReRunOnThrowable, which sets failureReported so the onCancel that
 * follows a no-retry answer does not post a second event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.GetPreferenceEvent;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import de.greenrobot.event.EventBus;

public class GetPreferenceJob extends Job {


	private String activityName;
	private boolean failureReported;
	private int type;
	private float total;
	private GetPreferenceEvent event;
	
	public GetPreferenceJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new GetPreferenceEvent();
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
		ResponseListWrapper responseListWrapper = apiClient.getPreferences(total , type);
		if(responseListWrapper != null){
			// msg is copied before the success check, so a failure response still carries the
			// server's own text.
			event.message = responseListWrapper.msg;
			if(responseListWrapper.success ==1){
				event.status = 1;
				event.result = responseListWrapper.result;
				event.message = responseListWrapper.msg;
				
			}else{
				event.status = 2;
			}
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
		}
		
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

	public void setTotal(float total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

}
