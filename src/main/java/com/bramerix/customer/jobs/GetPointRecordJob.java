/*
 * Fetches one page of point records and posts it in a PointRecordEvent that onAdded built with the
 * activity name and page. The setters must therefore be called before the job is queued. A thrown
 * failure posts state 2, prints the stack trace and sets failureReported, so the cancel that
 * follows posts nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.PointRecordEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Get point data from server
 */
public class GetPointRecordJob extends Job {
	
	private String activityName;
	private boolean failureReported;
	private PointRecordEvent event;
	private int page = 1;
	private int pageSize = 20;
	private Context context;
	
	public GetPointRecordJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	@Override
	public void onAdded() {
		event = new PointRecordEvent();
		event.activityName = activityName;
		event.page = page;
		
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.state = 5;
		event.message = "请求取消";
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResponseWrapper wrapper = apiClient.getPointRecords(page, pageSize);
		if (wrapper != null) {
			// Set before the branch, but only the success path keeps this server message.
			event.message = wrapper.msg;
			if (wrapper.success == 1) {
				event.state = 1;
				event.data = wrapper.page.result;
				event.hasNextPage = !(wrapper.page.pageNumber == wrapper.page.lastPageNumber);
				EventBus.getDefault().post(event);
			} else {
				event.state = 2;
				// On an unsuccessful response the server's msg is replaced with the same fixed
				// message used for a null response.
				event.message = "服务器错误";
				EventBus.getDefault().post(event);
			}
		} else {
			event.state = 2;
			event.message = "服务器错误";
			EventBus.getDefault().post(event);
		}
	}


	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		event.state = 2;
		event.message = "未知错误";
		EventBus.getDefault().post(event);
		// Printed after the post, so subscribers get the event before the trace is written.
		throwable.printStackTrace();
		failureReported = true;
		return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
