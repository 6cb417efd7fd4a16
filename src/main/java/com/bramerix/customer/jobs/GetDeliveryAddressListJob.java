/*
 * Requests the delivery address list and posts it in a DeliveryAddressListEvent. onAdded creates
 * the event with the activity name, so setActivityName must come before queueing. onRun posts
 * state 1 with the list, or state 2 when the response is null or unsuccessful. A thrown failure
 * posts state 2 and sets failureReported, which stops the later cancel from posting again.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.DeliveryAddressListEvent;
import com.bramerix.customer.pojo.wrapper.DeliverAddressListResponseWrapper;
import com.bramerix.customer.pojo.wrapper.DeliverAddressListWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get delivery address list
 */
public class GetDeliveryAddressListJob extends Job {
	
	private String activityName;
	private boolean failureReported;
	private DeliveryAddressListEvent event;
	private int page = 1;
	/**
	 * No setter exists, so every request asks for page 1 with 50 entries.
	 */
	private int pageSize = 50;
	
	public GetDeliveryAddressListJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	public void onAdded() {
		event = new DeliveryAddressListEvent();
		event.activityName = activityName;
	}


	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		// Unlike the other jobs here, a cancel posts state 2, not 5.
		event.state = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		DeliverAddressListResponseWrapper wrapper = apiClient.getDeliveryAddressList(page, pageSize);
		
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}
		
		event.message = wrapper.msg;
		if (wrapper.success == 1) {
			event.state = 1;
			// The list sits one level down: result holds a DeliverAddressListWrapper whose own
			// result becomes the event data.
			DeliverAddressListWrapper info = (DeliverAddressListWrapper) wrapper.result;
			event.data = info.result;
			event.message = wrapper.msg;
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


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	
}
