/*
 * Sends an order number and a payment result string to the server as a fire-and-forget queue job:
 * no event is posted, and the call's return value is not read.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;

public class PayResultToServerJob extends Job {
	
	private String activityName;
	private String orderNum;
	private String result;

	public PayResultToServerJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		  
	}

	@Override
	protected void onCancel() {
		 
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		apiClient.sendPayResult(orderNum , result);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
        // Returning false drops a failed report without a retry, and the empty onCancel then does
        // nothing.
        return false;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setResult(String result) {
		this.result = result;
	}

	
	
}
