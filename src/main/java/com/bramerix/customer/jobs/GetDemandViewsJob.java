/*
 * Counts the clicks on one demand with CustomerApi.countBuyClicks and posts the total as a
 * PriceResponse on the default EventBus. The event is created in onAdded, so the job must be added
 * to the queue before onRun can fill it.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.PriceResponse;
import com.bramerix.customer.pojo.wrapper.CountWrapper;

import de.greenrobot.event.EventBus;

public class GetDemandViewsJob extends Job {

	private PriceResponse countEvent;
	private String demandId;

	public GetDemandViewsJob(String id) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.demandId = id;
	}
	@Override
	public void onAdded() {
		countEvent = new PriceResponse();
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		CountWrapper response = customerApi.countBuyClicks(demandId);
		// A null response, or a success value other than 1, posts code 3 and leaves price
		// untouched. On success, totalCount goes through Integer.valueOf and the count is stored
		// in the price field.
		if (response != null && response.success == 1) {
			countEvent.code = 1;
			countEvent.price = Integer.valueOf(response.totalCount);
		} else {
			countEvent.code = 3;
		}
		EventBus.getDefault().post(countEvent);
	}

	@Override
	protected void onCancel() {
	}

	/**
	 * Returns false without sending any event, so an exception ends the job with nothing handed to
	 * post.
	 */
	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		return false;
	}

}
