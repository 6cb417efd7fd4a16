/*
 * Asks the server for a favourites count matching a store id and a user id and posts it in an
 * OrderCountResponse with code 1, or code 2 without a count. Both ids are fixed at construction,
 * and the event exists only after onAdded. Exceptions are not retried and cancels post nothing, so
 * a subscriber hears nothing in those cases.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.OrderCountResponse;
import com.bramerix.customer.pojo.wrapper.CountResponse;

import de.greenrobot.event.EventBus;

/**
 * 判断用户是否收藏某商户
 */
public class GetStoreIsCollectJob extends Job{
	private OrderCountResponse event;
	private String storeId;
	private String userId;

	public GetStoreIsCollectJob(String storeId, String userId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.storeId = storeId;
		this.userId = userId;
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	@Override
	public void onAdded() {
		event = new OrderCountResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		CountResponse result = api.countUserFavorites(storeId, userId);
		if (result.success == 1) {
			event.code = 1;
			// Only the success path sets count.
			event.count = result.totalCount;
		} else {
			event.code = 2;
		}
		EventBus.getDefault().post(event);
	}
}
