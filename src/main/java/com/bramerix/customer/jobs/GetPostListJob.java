/*
 * Fetches one page of guide posts with listGuidePosts and reports them through a PostListResponse
 * on the default EventBus. When the job is added, onAdded posts the event sticky with code 6.
 * onRun then overwrites code on that same object and posts it again, with activityName as its
 * message. Page, pageSize and activityName must be set before the job runs, since onRun reads all
 * three.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.PostListResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetPostListJob extends Job {

	private PostListResponse postListEvent;
	private String activityName;
	/**
	 * Page numbers start at 1, and each value is sent to listGuidePosts as given.
	 */
	private int page = 1;
	private int pageSize = 20;
	private Context context;

	public GetPostListJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
	}

	@Override
	public void onAdded() {
		postListEvent = new PostListResponse();
		postListEvent.code = 6;
		// The code-6 event is handed to postSticky once the job is added. onRun overwrites code on this
		// same object.
		EventBus.getDefault().postSticky(postListEvent);
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseWrapper response = customerApi.listGuidePosts(page, pageSize);
		// A null response and a success value other than 1 both post code 2. In that case posts,
		// hasMore and page keep their earlier values.
		if (response != null && response.success == 1) {
			postListEvent.code = 1;
			postListEvent.posts = response.page.result;
			postListEvent.hasMore = response.page.pageNumber == response.page.lastPageNumber ? false : true;
			postListEvent.page = page;
		} else {
			postListEvent.code = 2;
		}
		// The message is set on both the success path and the failure path, so every post from
		// onRun carries activityName.
		postListEvent.message = activityName;
		EventBus.getDefault().post(postListEvent);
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
