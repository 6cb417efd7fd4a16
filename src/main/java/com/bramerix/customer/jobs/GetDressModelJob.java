/*
 * Fetches the dress model list and posts it, along with the default model id and the default input
 * and output images, in a DressModelEvent. The event is built in onAdded from the activity name,
 * so the setter must run before queueing. Null, unsuccessful and thrown outcomes post state 2, and
 * a cancel posts state 5 unless a failure was already reported.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.DressModelEvent;
import com.bramerix.customer.pojo.wrapper.ModelResultWrapper;

import de.greenrobot.event.EventBus;

public class GetDressModelJob extends Job{
	
	private DressModelEvent event;
	private boolean failureReported;
	private String activityName;
	
	public GetDressModelJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}
	
	@Override
	public void onAdded() {
		event = new DressModelEvent();
		event.activityName = activityName;
	}




	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.state = 5;
		EventBus.getDefault().post(event);
	}




	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ModelResultWrapper wrapper = apiClient.getDressModels();
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}
		
		if (wrapper.success == 1) {
			event.state = 1;
			event.data = wrapper.result;
			// These three defaults are copied only when success is 1. On failure they keep
			// whatever values the event starts with.
			event.defaultModelId = wrapper.defaultModelId;
			event.defaultInputImg = wrapper.defaultInputImg;
			event.defaultOutputImg = wrapper.defaultOutputImg;
		} else {
			event.state = 2;
		}
		
		event.message = wrapper.msg;
		EventBus.getDefault().post(event);
	}




	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.message = "未知错误";
		event.state = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	

}
