/*
 * Sets up a FollowDataEvent and a fresh FollowHomeData in onAdded, then has onRun start two
 * threads, one with a FollowHomeFetcher and one with a FollowDataFetcher, each given this job.
 * onRun returns as soon as both threads start, so the queue sees the job finish before either
 * thread ends.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.event.FollowDataEvent;
import com.bramerix.customer.pojo.FollowHomeData;

import de.greenrobot.event.EventBus;

/**
 * Get follow data
 */
public class GetFollowDataJob extends Job {
	// Base attr
	private String activityName;
	private boolean failureReported;
	
	// Return Data
	FollowDataEvent event;

	/**
	 * Package-private, like event and homeData, so the fetcher classes in this package that
	 * receive this job can reach them.
	 */
	int page = 1;
	int pageSize = 4;
	int offset = 0;
	
	FollowHomeData homeData = null;
	
	public GetFollowDataJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}

	@Override
	public void onAdded() {
		event = new FollowDataEvent();
		event.activityName = activityName;
		
		homeData = new FollowHomeData();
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

	/**
	 * Start two thread to get data simultaneously
	 */
	@Override
	public void onRun() {
		// The threads are not joined, and anything they throw never reaches
		// shouldReRunOnThrowable.
		new Thread(new FollowHomeFetcher(this)).start();
		new Thread(new FollowDataFetcher(this)).start();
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
