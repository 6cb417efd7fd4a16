/*
 * Loads one page of ClothDetail items of a given type with findClothsByType and posts the result
 * as a ClothDetailItemsResponse on the default EventBus. onAdded copies tag, type and page into
 * the event, so setTag, setType and setPage must be called before the job is added. A page set
 * later still changes the request but not event.page. onRun, onCancel and shouldReRunOnThrowable
 * share that one event and post it with code 1 for success, 2 for failure and 5 for cancel.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailItemsResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetExploreDataJob extends Job {

	private String type;
	/**
	 * Set once shouldReRunOnThrowable has posted code 2, so the onCancel the queue calls after a
	 * refused rerun posts nothing more.
	 */
	private boolean failureReported;
	private String tag;
	private int page = 1;
	private int pageSize = 20;
	private ClothDetailItemsResponse exploreEvent;

	public GetExploreDataJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	public void onAdded() {
		exploreEvent = new ClothDetailItemsResponse();
		// The message is the two strings joined with nothing between them: tag "list" and type
		// "new" give "listnew".
		exploreEvent.message = this.tag + this.type;
		exploreEvent.page = this.page;
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseWrapper<ClothDetail> response = customerApi.findClothsByType(type, page, pageSize);
		if (response != null) {
			// errorDetail takes the server's message on both the success path and the failure
			// path.
			exploreEvent.errorDetail = response.message;
			if (response.success == 1) {
				exploreEvent.total = response.favorites;
				exploreEvent.code = 1;
				exploreEvent.clothDetails = response.page.result;
				// hasMore is false only when the returned page is the last one: page 3 of 3 gives
				// false, and page 2 of 3 gives true.
				exploreEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
			} else {
				exploreEvent.code = 2;
			}
		} else {
			// 服务器错误
			exploreEvent.code = 2;
			exploreEvent.errorDetail = "服务器错误";
		}
		EventBus.getDefault().post(exploreEvent);
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		exploreEvent.code = 5;
		exploreEvent.errorDetail = "请求取消";
		EventBus.getDefault().post(exploreEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		exploreEvent.code = 2;
		exploreEvent.errorDetail = "未知错误";
		EventBus.getDefault().post(exploreEvent);
		failureReported = true;
		return false;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(String type) {
		this.type = type;
	}

}
