/*
 * Fetches recommended pattern themes and posts a PatternThemeEvent on the default EventBus, with
 * status 1, the list and hasMore, or with status 2 and a message. onAdded creates the event
 * carrying activityName and page, so both must be set before the job is queued. The API call takes
 * no arguments: page is copied into the event but is not sent with the request.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.PatternThemeEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetRecommendPatternThemeJob extends Job {


	private String activityName;
	private boolean failureReported;
	private int page = 1;
	private int pageSize = 20;
	private PatternThemeEvent event;
	
	public GetRecommendPatternThemeJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new PatternThemeEvent();
		event.activityName = activityName;
		event.page = page;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		// Cancel uses status 5, not the 2 that failures use.
		event.status = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResponseWrapper responseWrapper = apiClient.getRecommendPatternThemes();
		if(responseWrapper != null){
			if(responseWrapper.success ==1){
				event.status = 1;
				// Uses the same last-page test as the other paged jobs: equal pageNumber and
				// lastPageNumber mean there is no further page.
				event.hasMore = responseWrapper.page.pageNumber != responseWrapper.page.lastPageNumber;
				event.list = responseWrapper.page.result;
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
        // Setting failureReported keeps onCancel, which the queue calls after a no-retry answer,
        // from posting a second event.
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
