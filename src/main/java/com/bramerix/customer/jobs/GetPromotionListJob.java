/*
 * Loads one page of cloth details from a caller-supplied url and posts a ClothDetailBatchResponse
 * on the default EventBus. activityName and page must be set before the job is queued, because
 * onAdded copies them into the event, while url and pageSize are read later in onRun. Success
 * posts code 1 with the page's list and a hasMore flag; a failed or null reply posts code 2, an
 * exception 2 and a cancel 5.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailBatchResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetPromotionListJob extends  Job{
	private ClothDetailBatchResponse event;
	private boolean failureReported;
	private String activityName;
	/**
	 * Starts at page 1 with 20 items per page unless the setters change them.
	 */
	private int page = 1;
	private int pageSize = 20;
	private String url;

	public GetPromotionListJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.code = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.code = 2;
		EventBus.getDefault().post(event);
		// The flag keeps the cancel that follows this refused rerun from posting code 5 as well.
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new ClothDetailBatchResponse();
		event.message = activityName;
		event.page = page;
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.listClothsByUrl(url, page, pageSize);
		if (result != null) {
			if (result.success == 1) {
				event.code = 1;
				// hasMore, set on the next line, is false only when the returned pageNumber equals
				// lastPageNumber: page 3 of 3 gives false, page 2 of 3 gives true.
				event.clothDetails = result.page.result;
				// 判断是否有后续页
				event.hasMore = result.page.pageNumber==result.page.lastPageNumber?false:true;
			} else {
				event.code = 2;
			}
			EventBus.getDefault().post(event);

		} else {
			event.code = 2;
			EventBus.getDefault().post(event);
		}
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

	public void setUrl(String url) {
		this.url = url;
	}
}
