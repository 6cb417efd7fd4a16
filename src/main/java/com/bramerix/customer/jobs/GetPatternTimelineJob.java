/*
 * Fetches one page of the pattern timeline and posts it in a PatternTimelineEvent. onAdded copies
 * the tag and page into the event, so setTag and setPage must be called before queueing. Every
 * outcome of onRun, whether null, unsuccessful or successful, ends in a single post at the end of
 * the method.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.PatternTimelineEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get pattern data through time line
 * 
 */
public class GetPatternTimelineJob extends Job{
	
	private PatternTimelineEvent event;
	private boolean failureReported;
	private String tag;
	private int page = 1;
	private int pageSize = 20;

	public GetPatternTimelineJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}
	
	@Override
	public void onAdded() {
		event = new PatternTimelineEvent();
		// The value set by setTag goes into the event's activityName field.
		event.activityName = tag;
		event.page = page;
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.state = 5;
		event.message = "请求取消";
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResponseWrapper wrapper =  apiClient.getPatternTimeline(page, pageSize);
		
		if (wrapper != null) {
			// This job reads the message field rather than msg.
			event.message = wrapper.message;
			if (wrapper.success == 1) {
				event.state = 1;
				// hasNextPage on the next line is false only when the page numbers match. For
				// example, page 4 of 4 gives false, and 1 of 4 gives true.
				event.data = wrapper.page.result;
				// Figure out the page has more page
				event.hasNextPage = !(wrapper.page.pageNumber == wrapper.page.lastPageNumber);
			} else {
				event.state = 2;
			}
		} else {
			event.state = 2;
			event.message = "服务器错误";
		}
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.state = 2;
		event.message = "未知错误";
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}


	public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
