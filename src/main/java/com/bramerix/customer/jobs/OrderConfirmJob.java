/*
 * Asks the server to confirm the order with the given order number and posts an OrderConfirmEvent
 * on the default EventBus: status 1 when the response code is 1, otherwise status 2 with the
 * response message. orderNumber must be set before the job runs, and the event, created in
 * onAdded, carries no activityName.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.OrderConfirmEvent;
import com.bramerix.customer.pojo.OrderConfirmResponse;

import de.greenrobot.event.EventBus;

public class OrderConfirmJob extends Job {


	private String orderNumber;
	private boolean failureReported;
	
	private OrderConfirmEvent event;
	
	public OrderConfirmJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new OrderConfirmEvent();
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.status = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		OrderConfirmResponse confirmResponse = apiClient.confirmOrder(orderNumber);
		if(confirmResponse != null){
			event.message = confirmResponse.message;
			if(confirmResponse.code == 1){
				event.status = 1;
			}else{
				event.status = 2;
			}
		}else{
			// A null response posts status 2 without this job setting a message.
			event.status = 2;
		}
		EventBus.getDefault().post(event);
		
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
		event.message = "未知错误";
		event.status = 2;
		EventBus.getDefault().post(event);
        failureReported = true;
        return false;
	}


	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}


	
}
