/*
 * Loads one page of the current user's favourite clothes with listMyFavoriteCloths and posts a
 * ClothDetailPageResponse on the default EventBus. onAdded creates the event and copies page into
 * it, so setPage must be called before the job is added for event.page to match the request.
 * onRun, onCancel and shouldReRunOnThrowable share the event and post it with code 1 or 2, 5, and
 * 2, each with its own errorDetail text.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailPageResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetProductCollectionsJob extends Job {

	private int page = 1;
	/**
	 * Set once shouldReRunOnThrowable has posted code 2, so the onCancel the queue calls after a
	 * refused rerun posts nothing more.
	 */
	private boolean failureReported;
	private int pageSize = 20;
	private ClothDetailPageResponse productCollectionsEvent;

	public GetProductCollectionsJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	public void onAdded() {
		productCollectionsEvent = new ClothDetailPageResponse();
		// Copied once, here. A later setPage changes the page requested in onRun but not the page
		// reported in the event.
		productCollectionsEvent.page = this.page;
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseWrapper<ClothDetail> response = customerApi.listMyFavoriteCloths(page, pageSize);
		// With a response, errorDetail takes the server's message whether or not the call
		// succeeded.
		if (response != null) {
			productCollectionsEvent.errorDetail = response.message;
			if (response.success == 1) {
				productCollectionsEvent.code = 1;
				productCollectionsEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
				productCollectionsEvent.clothDetails = response.page.result;
			} else {
				productCollectionsEvent.code = 2;
			}
			EventBus.getDefault().post(productCollectionsEvent);
		} else {
			// A null response posts code 2 with a fixed error text in place of a server message.
			productCollectionsEvent.errorDetail = "服务器错误";
			productCollectionsEvent.code = 2;
			EventBus.getDefault().post(productCollectionsEvent);
		}
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		productCollectionsEvent.errorDetail = "请求取消";
		productCollectionsEvent.code = 5;
		EventBus.getDefault().post(productCollectionsEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		// Posts code 2 with a fixed text and returns false, so the job is not rerun after any
		// throwable.
		productCollectionsEvent.errorDetail = "未知错误";
		productCollectionsEvent.code = 2;
		EventBus.getDefault().post(productCollectionsEvent);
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
