/*
 * Fetches one page of collected commodities from the server and reports the result through a
 * single CollectedCommodityEvent on the default EventBus. onAdded creates that event and copies
 * the page into it, so setPage and setPageSize must be called before the job is added to the
 * queue. onRun, shouldReRunOnThrowable and onCancel each fill in and post that same event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CollectedCommodityEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get collected commodity 
 */
public class GetCollectedCommodityJob extends Job{
	
	private int page = 1;
	/**
	 * Set when shouldReRunOnThrowable has already posted an error event.
	 */
	private boolean failureReported;
	private int pageSize = 20;
	private CollectedCommodityEvent event;
	
	public GetCollectedCommodityJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}
	
	@Override
	public void onAdded() {
		event = new CollectedCommodityEvent();
		event.page = page;
	}
	
	@Override
	protected void onCancel() {
		// Returning false from shouldReRunOnThrowable makes the queue cancel the job, so without
		// this guard a failure would post twice, first with state 2 and then with state 5.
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
		ResponseWrapper wrapper = apiClient.getCollectedCommodities(page, pageSize);
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}
		event.message = wrapper.message;
		
		if (wrapper.success == 1) {
			event.state = 1;
			// hasNextPage is false only when the page numbers match. For example, pageNumber 3
			// with lastPageNumber 3 gives false, and 2 of 3 gives true.
			event.hasNextPage = !(wrapper.page.pageNumber == wrapper.page.lastPageNumber);
			event.data = wrapper.page.result;
		} else {
			event.state = 2;
		}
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
	
	
	

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	
}
