/*
 * Fetches one product's detail through CustomerApi on the job queue's worker and posts a single
 * ClothDetailResponse on the default EventBus. onAdded creates the event that every later callback
 * writes into, stamping the product id into label and the activity name into message so
 * subscribers can match the reply. onRun posts code 1 with the detail, or code 2; an exception
 * posts code 2 and a cancel code 5, each with a fixed error text.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

public class GetProductInfoJob extends Job{
	private ClothDetailResponse event;
	/**
	 * Set once a failure event has been posted, so the cancel the queue runs after a refused rerun
	 * does not post a second event.
	 */
	private boolean failureReported;
	private String productId;
	private String activityName;

	public GetProductInfoJob(String productId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.productId = productId;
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
		event = new ClothDetailResponse();
		event.label = productId;
		// setActivityName must run before the job is added, because the value is copied here and
		// not read again.
		event.message = activityName;
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ObjectWrapper result = api.getClothDetail(productId);
		if (result != null) {
			if (result.success == 1) {
				event.code = 1;
				// The cast relies on the wrapper's obj holding a ClothDetail whenever success is
				// 1.
				event.clothDetail = (ClothDetail)result.obj;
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

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

}
