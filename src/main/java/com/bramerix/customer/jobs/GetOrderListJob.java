/*
 * Fetches one page of orders and posts it in an OrderListEvent that onAdded built with the
 * activity name and page. The setters therefore have to be called before queueing. A null response
 * gives state 2 with a fixed message. Otherwise the state comes from success, and the server's msg
 * is passed on.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.OrderListEvent;
import com.bramerix.customer.pojo.wrapper.PayResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get order list
 * 
 */
public class GetOrderListJob extends Job {
	
	private OrderListEvent event;
	private boolean failureReported;
	private String activityName;
	private int page = 1;
	private int pageSize = 20;
	
	public GetOrderListJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	public void onAdded() {
		event = new OrderListEvent();
		event.activityName = activityName;
		event.page = page;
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
		PayResponseWrapper response = apiClient.getOrderList(page, pageSize);
		
		if (response == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		} else {
			if (response.success == 1) {
				event.state = 1;
				// Unlike the other paged jobs, hasNextPage is taken straight from the server
				// rather than worked out from page numbers.
				event.hasNextPage = response.orders.hasNextPage;
				event.data = response.orders.result;
			} else {
				event.state = 2;
			}
			event.message = response.msg;
			EventBus.getDefault().post(event);
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.message = "未知错误";
		event.state = 2;
		EventBus.getDefault().post(event);
		failureReported = true;
		return false;
	}
	
	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
}
