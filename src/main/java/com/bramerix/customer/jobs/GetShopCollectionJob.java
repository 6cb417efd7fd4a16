/*
 * Fetches one page of the current user's favourite users and posts a UserListResponse on the
 * default EventBus. A null reply gets a fixed error text and code 2. An exception posts code 2 and
 * sets failureReported so the following cancel stays silent; a plain cancel posts code 5.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserListResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetShopCollectionJob extends Job {
	private int page= 1;
	private boolean failureReported;
	private int pageSize = 20;
	private UserListResponse event;

	public GetShopCollectionJob() {
		super(new Params(Priority.HIGH).requireNetwork());

	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.errorDetail = "请求取消";
		event.code = 5;
		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.errorDetail = "未知错误";
		event.code = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}

	@Override
	public void onAdded() {
		event = new UserListResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.listMyFavoriteUsers(page, pageSize);
		if (result != null) {
			// Set before the success check, so even a code 1 event may carry the server's message.
			event.errorDetail = result.message;
			if (result.success == 1) {
				event.code = 1;
				// hasMore is false only on the last page: pageNumber 4 with lastPageNumber 4 gives
				// false, 3 with 4 gives true.
				event.hasMore = !(result.page.pageNumber==result.page.lastPageNumber);
				event.users = result.page.result;
			} else {
				event.code = 2;
			}
			EventBus.getDefault().post(event);
		} else {
			event.errorDetail = "服务器错误";
			event.code = 2;
			EventBus.getDefault().post(event);
		}
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
