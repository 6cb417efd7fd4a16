/*
 * Loads one page of a user's cloth listings, narrowed by a tag string, a sort map and a filter
 * list, and posts a ClothDetailListPageResponse. Unlike GetPromotionListJob, activityName is
 * copied into message in onRun, so its value is read when the job runs rather than when it is
 * added. On success the event carries the list, the requested page and hasMore; otherwise code 2.
 * Exceptions are not retried and cancels post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailListPageResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class GetUserClothJob extends Job{
	private ClothDetailListPageResponse event;
	private String activityName;
	private Context context;
	private String userId;
	private String filterTags;
	private int page = 1;
	private int pageSize = 20;
	/**
	 * sort and filter stay null unless set and are passed to the API as they are.
	 */
	private Map<String, Boolean> sort = null;
	private List<String> filter = null;


	public GetUserClothJob(Context ctx, String uid) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = ctx;
		userId = uid;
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
		event = new ClothDetailListPageResponse();
	}

	@Override
	public void onRun() {
		CustomerApi api = new CustomerApi();
		ResponseWrapper result = api.listClothsByUserIdWithFilters(filterTags, userId, sort, filter, page, pageSize);
		if (result.success==1) {
			event.code = 1;
			event.clothDetails = result.page.result;
			// This is the requested page, not result.page.pageNumber.
			event.page = page;
			// Last-page test: pageNumber 2 with lastPageNumber 5 gives hasMore true, 5 with 5
			// gives false.
			if (result.page.pageNumber == result.page.lastPageNumber) {
				event.hasMore = false;
			} else {
				event.hasMore = true;
			}
		} else {
			event.code = 2;
		}

		event.message = activityName;
		EventBus.getDefault().post(event);
		
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setFilter(List<String> filter) {
		this.filter = filter;
	}

	public void setFilterTags(String tag) {
		this.filterTags = tag;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSort(Map<String, Boolean> sort) {
		this.sort = sort;
	}
}
