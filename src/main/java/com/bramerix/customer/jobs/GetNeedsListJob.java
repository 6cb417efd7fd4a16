/*
 * Fetches one page of RequestCloth items filtered by userId, keywords, sort and filter, and
 * reports them through one RequestClothListResponse. When the job is added, that event is posted
 * sticky with code 6, and onRun later fills in the same object. When loadExtra is true and the
 * page is not empty, onRun starts count threads for each item and posts nothing itself. These
 * threads receive this job, the item's id and its index. In every other case onRun posts the event
 * directly with code 1 or 2.
 */
package com.bramerix.customer.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class GetNeedsListJob extends Job {

	private String activityName;
	private String keywords;
	private int page = 1;
	private int pageSize = 20;
	/**
	 * sort and filter stay null unless their setters are called, and they are handed to
	 * listBuysByFilters exactly as they stand.
	 */
	private Map<String, Boolean> sort = null;
	private Map<Integer, List<String>> filter = null;
	private String userId;
	private Context context;
	private boolean loadExtra = true;
	/**
	 * These fields have package access, so the runnables that receive this job can reach the
	 * event, the item list and both counters.
	 */
	RequestClothListResponse needsListEvent;
	ArrayList<RequestCloth> clothes;
	int loadCount = 0;
	/**
	 * Set in onRun to the number of count threads started for the current page.
	 */
	int expectedCount = 0;

	public GetNeedsListJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	@Override
	public void onAdded() {
		needsListEvent = new RequestClothListResponse();
		needsListEvent.code = 6;
		// The code-6 event is handed to postSticky once the job is added. onRun later reuses and overwrites
		// the same object.
		EventBus.getDefault().postSticky(needsListEvent);
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseWrapper response = customerApi.listBuysByFilters(userId, keywords, sort, filter, page, pageSize);
		// A null response throws here, and shouldReRunOnThrowable then returns false without
		// posting.
		if (response.success == 1) {
			needsListEvent.code = 1;
			clothes = response.page.result;
			needsListEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
			needsListEvent.message = activityName;
			needsListEvent.page = page;
			// Get counts
			if (loadExtra) {
				if (!TextUtils.isEmpty(userId)) {
					// With userId set, each item starts two threads, so 8 items give 16. Without
					// userId, each starts one, so 8 items give 8.
					expectedCount = clothes == null ? 0 : clothes.size() * 2;
				} else {
					expectedCount = clothes == null ? 0 : clothes.size();
				}
				// With no items, no thread starts, so the event is handed to post here directly.
				if (clothes == null || clothes.size() <= 0) {
					// An empty or null page starts no threads, so the list is attached and posted
					// here.
					needsListEvent.requestClothes = clothes;
					EventBus.getDefault().post(needsListEvent);
				} else {
					for (int i = 0; i < clothes.size(); i++) {
						RequestCloth cloth = clothes.get(i);
						if (!TextUtils.isEmpty(userId)) {
							// The unread-count thread starts only when userId is non-empty, which
							// matches the doubled expectedCount above.
							Thread buyUnread = new Thread(new NeedsUnreadCountRunnable(this, cloth.id, i));
							buyUnread.start();
						}
						// Each runnable gets the job, the item's id and its index i in clothes.
						Thread buyReply = new Thread(new NeedsReplyCountRunnable(this, cloth.id, i));
						buyReply.start();
					}
				}
			} else {
				// With loadExtra false, no count threads start and the page is posted at once.
				needsListEvent.requestClothes = clothes;
				EventBus.getDefault().post(needsListEvent);
			}
		} else {
			// On failure requestClothes is not touched, so it keeps whatever the event already
			// held.
			needsListEvent.code = 2;
			needsListEvent.message = activityName;
			needsListEvent.page = page;
			EventBus.getDefault().post(needsListEvent);
		}
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		return false;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setFilter(Map<Integer, List<String>> filter) {
		this.filter = filter;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Must be called before the job runs. false makes onRun post the list without starting count
	 * threads.
	 */
	public void loadExtraData(boolean load) {
		loadExtra = load;
	}
}
