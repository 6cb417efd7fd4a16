/*
 * Loads one page of items for the area id given to the constructor and posts them, with the total
 * count and a next-page flag, in a FlowerAreaDetailEvent. onAdded copies the activity name and
 * page into the event, so the setters must be called before queueing. The same event carries the
 * result of onRun, of a thrown failure, or of a cancel.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.FlowerAreaDetailEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * Fetch detail info of a flower area
 */
public class GetFlowerAreaDetailJob extends Job{
	
	private FlowerAreaDetailEvent event;
	private boolean failureReported;
	private String activityName;
	private int page = 1;
	private int pageSize = 20;
	private String areaId;
	
	public GetFlowerAreaDetailJob(String areaId) {
		super(new Params(Priority.HIGH).requireNetwork());
		// Sent unchanged to getFlowerAreaDetail; this job does not check it for null.
		this.areaId = areaId;
	}

	@Override
	public void onAdded() {
		event = new FlowerAreaDetailEvent();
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
		ResponseWrapper wrapper = apiClient.getFlowerAreaDetail(areaId, page, pageSize);
		if (wrapper == null) {
			event.message = "服务器错误";
			event.state = 2;
			EventBus.getDefault().post(event);
			return ;
		}

		if (wrapper.success == 1) {
			event.state = 1;
			event.data = wrapper.page.result;
			// totalCount is copied as the server gives it. The hasNextPage line after it is false
			// only at the last page; for example, pageNumber 5 of lastPageNumber 5 gives false.
			event.totalCount = wrapper.page.totalCount;
			// Decide if has next page
			event.hasNextPage = !(wrapper.page.pageNumber == wrapper.page.lastPageNumber);
		} else {
			event.state = 2;
		}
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
