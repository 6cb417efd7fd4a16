/*
 * Loads the details of the commodity whose id is given to the constructor and posts them in a
 * CommodityInfoEvent. The event is built in onAdded, so setActivityName has to be called before
 * the job is queued. After that, exactly one of onRun, the thrown-failure path or the cancel path
 * posts it, with failureReported keeping a failure from also posting a cancel.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CommodityInfoEvent;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import de.greenrobot.event.EventBus;

/**
 * Fetch commodity info
 */
public class GetCommodityInfoJob extends Job {

	private String activityName;
	private boolean failureReported;
	private CommodityInfoEvent event;
	private String commodityId;
	
	public GetCommodityInfoJob(String commodityId) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.commodityId = commodityId;
	}


	@Override
	public void onAdded() {
		event = new CommodityInfoEvent();
		event.commodityId = commodityId;
		event.activityName = activityName;
	}


	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.state = 5;
		EventBus.getDefault().post(event);
	}


	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ObjectWrapper wrapper = apiClient.getCommodityInfo(commodityId);
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}
		
		if (wrapper.success == 1) {
			event.state = 1;
			// If obj is not a Commodity, this cast throws, and the job ends through
			// shouldReRunOnThrowable with state 2.
			event.data = (Commodity) wrapper.obj;
		} else {
			event.state = 2;
		}
		
		// The server's msg is copied on both branches, after the state is chosen.
		event.message = wrapper.msg;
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
