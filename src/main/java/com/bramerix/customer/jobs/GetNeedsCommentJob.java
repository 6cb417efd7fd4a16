/*
 * Fetches one page of replies to a demand with listBuyReplies and reports them as a
 * BuyerUserListResponse on the default EventBus. The needs id comes from the constructor or
 * setNeedsId, and page and pageSize can be set before the job runs. The event is created in
 * onAdded and reused by onRun, onCancel and shouldReRunOnThrowable, which post codes 1 or 2, 5 and
 * 2.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.BuyerUserListResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetNeedsCommentJob extends Job {

	private BuyerUserListResponse needsCommentEvent;
	/**
	 * Set once shouldReRunOnThrowable has posted code 2, so the onCancel that follows a refused
	 * rerun posts nothing.
	 */
	private boolean failureReported;
	private String needsId;
	private int page = 1;
	private int pageSize = 20;
	private Context context;

	public GetNeedsCommentJob(Context context, String needsId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
		this.needsId = needsId;
	}

	@Override
	public void onAdded() {
		needsCommentEvent = new BuyerUserListResponse();
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseWrapper response = customerApi.listBuyReplies(needsId, page, pageSize);
		// A null response throws here. The throwable reaches shouldReRunOnThrowable, which posts
		// code 2.
		if (response.success == 1) {
			needsCommentEvent.code = 1;
			needsCommentEvent.buyerUsers = response.page.result;
			// cursor is filled from the page's shopUrls field of the raw ResponseWrapper.
			needsCommentEvent.cursor = response.page.shopUrls;
			needsCommentEvent.page = page;
			// hasMore is false when pageNumber equals lastPageNumber: page 4 of 4 gives false, and
			// page 1 of 4 gives true.
			needsCommentEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
		} else {
			// On failure only code changes, so buyerUsers and page keep their earlier values.
			needsCommentEvent.code = 2;
		}
		EventBus.getDefault().post(needsCommentEvent);
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		needsCommentEvent.code = 5;
		EventBus.getDefault().post(needsCommentEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		needsCommentEvent.code = 2;
		EventBus.getDefault().post(needsCommentEvent);
		failureReported = true;
		return false;
	}

	public void setNeedsId(String needsId) {
		this.needsId = needsId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
