/*
 * Fetches one page of cloths for a title and user id via CustomerApi.listClothsByUserId and posts
 * a ClothDetailSortResponse. On success the event holds the list, the requested page, the total
 * count and whether more pages follow; on failure it holds only code 2. In both cases activityName
 * goes in message. Errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailSortResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * 分类查找布料
 */
public class SearchCategoryClothJob extends Job {

    private Context context;
    private ClothDetailSortResponse searchEvent;

	private String title;
	/**
	 * Pages start at 1 with 20 items each unless setPage or setPageSize change them before the
	 * run.
	 */
	private int page = 1;
	private int pageSize = 20;
    private String activityName;
    private String userId;

	public SearchCategoryClothJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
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
		searchEvent = new ClothDetailSortResponse();
	}

	@Override
	public void onRun() {
        ResponseWrapper wrapper = new CustomerApi().listClothsByUserId(title, userId, page, pageSize);
		if (wrapper.success == 1) {
            searchEvent.code = 1;
            searchEvent.clothDetails = wrapper.page.result;
            searchEvent.page = page;
            // The total count is stored in the event's sortType field.
            searchEvent.sortType = wrapper.page.totalCount;
            // More pages remain whenever the current page is not the last: pageNumber 2 with
            // lastPageNumber 5 gives true, and 5 with 5 gives false.
            searchEvent.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
		} else {
            searchEvent.code = 2;
		}
        searchEvent.message = activityName;
        EventBus.getDefault().post(searchEvent);
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int size) {
		this.pageSize = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
