/*
 * Fetches the users who replied to one demand id through CustomerApi and reports the result as a
 * ReplyUserListResponse on the default EventBus. setDemandId and setSimpleName must be called
 * before the job runs, because onRun reads both fields. One event object, built in the
 * constructor, is shared by onRun, onCancel and shouldReRunOnThrowable, and each sets code and
 * copies activityName into message before posting it.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ReplyUserListResponse;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import de.greenrobot.event.EventBus;

public class GetDemandUserInfoJob extends Job {

	private ReplyUserListResponse demandEvent;
	/**
	 * Set after shouldReRunOnThrowable has posted code 2. When a rerun is refused the queue then
	 * calls onCancel, and this flag keeps it from posting a second event with code 5.
	 */
	private boolean failureReported;
	private String activityName;
	private String demandId;
	private Context context;

	public GetDemandUserInfoJob(Context context) {
		super(new Params(Priority.HIGH).requireNetwork());
		this.context = context;
		demandEvent = new ReplyUserListResponse();
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onRun() {
		CustomerApi customerApi = new CustomerApi();
		ResponseListWrapper response = customerApi.listBuyReplyers(demandId);
		// Success value 1 posts code 1 with response.result as replyUsers. Any other value posts
		// code 2 and leaves replyUsers unset.
		if (response.success == 1) {
			demandEvent.code = 1;
			demandEvent.replyUsers = response.result;
		} else {
			demandEvent.code = 2;
		}
		demandEvent.message = activityName;
		EventBus.getDefault().post(demandEvent);
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		demandEvent.code = 5;
		demandEvent.message = activityName;
		EventBus.getDefault().post(demandEvent);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		demandEvent.code = 2;
		demandEvent.message = activityName;
		EventBus.getDefault().post(demandEvent);
		failureReported = true;
		return false;
	}

	public void setSimpleName(String activityName) {
		this.activityName = activityName;
	}

	public void setDemandId(String id) {
		this.demandId = id;
	}

}
