/*
 * Fetches one page of a user's patterns for the userId given to the constructor and posts a
 * UserPatternEvent on the default EventBus. onAdded builds the event with activityName only, so
 * setActivityName must come before queuing, while page and pageSize are read when onRun sends the
 * request. On success the event gets status 1, the list, the page number and a hasMore flag;
 * otherwise it gets status 2 and a message.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.UserPatternEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetUserPatternJob extends Job {

	private String userId;
	private boolean failureReported;
	private String activityName;
	private int page = 1;
	private int pageSize = 20;
	private UserPatternEvent event;
	
	public GetUserPatternJob(String userId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.userId = userId;
	}


	@Override
	public void onAdded() {
		event = new UserPatternEvent();
		event.activityName = activityName;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		// Status 5 here stays separate from the failure status 2.
		event.status = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResponseWrapper responseWrapper = apiClient.getUserPatterns(userId , page , pageSize);
		if(responseWrapper != null){
			if(responseWrapper.success ==1){
				event.status = 1;
				event.list = responseWrapper.page.result;
				// This job writes page into the event only on success; failure events are posted
				// without it.
				event.page = page;
				event.hasMore = responseWrapper.page.pageNumber != responseWrapper.page.lastPageNumber;
				
			}else{
				event.status = 2;
			}
			
			event.message = responseWrapper.msg;
			EventBus.getDefault().post(event);
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
			EventBus.getDefault().post(event);
		}
		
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
