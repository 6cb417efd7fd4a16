/*
 * Fetches dress patterns and posts the page's result list in a DressPatternEvent built during
 * onAdded. A null response sets state 2 with a fixed message, and the server's msg replaces that
 * message otherwise. A thrown failure posts state 2 and marks failureReported, so the cancel that
 * follows stays silent.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.DressPatternEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get dress pattern 
 */
@Deprecated
public class GetDressPatternJob extends Job{

	private DressPatternEvent event;
	private boolean failureReported;
	private String activityName;
	
	public GetDressPatternJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}
	
	@Override
	public void onAdded() {
		event = new DressPatternEvent();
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
		ResponseWrapper wrapper = apiClient.getDressPatterns();
		
		if (wrapper == null) {
			event.state = 2;
			event.message = "服务器错误";
			EventBus.getDefault().post(event);
			return ;
		}
		if (wrapper.success == 1) {
			event.state = 1;
			// Only the result list is passed on; the paging fields of the response are not used.
			event.data = wrapper.page.result;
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
