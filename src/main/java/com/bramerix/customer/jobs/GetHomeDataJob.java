/*
 * Gathers home screen data by starting four threads, one for each of the four Runnable types. Each
 * Runnable receives this job. onRun returns as soon as the threads have started, so it posts no
 * event itself. A throwable inside one of those threads never reaches shouldReRunOnThrowable.
 * homeData is created in the constructor, so it exists before any thread starts.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.pojo.HomeDataSet;

import de.greenrobot.event.EventBus;

public class GetHomeDataJob extends Job {

	/**
	 * These fields have package access, so code in this package that holds the job, such as the
	 * runnables started in onRun, can reach them.
	 */
	int successCount = 0;
	int failureCount = 0;
	HomeDataSet homeData;
	String activityName;
	private boolean failureReported;

	public GetHomeDataJob() {
		super(new Params(Priority.HIGH).requireNetwork());
		this.homeData = new HomeDataSet();
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onRun() {

		Thread bannerTask = new Thread(new GetBannerRunnable(this));
		Thread recommendedShopTask = new Thread(new GetRecommendShopRunnable(this));
		Thread newRequestOrderTask = new Thread(new GetNewestDemandRunnable(this));
		Thread homeListTask = new Thread(new GetHomeListRunnable(this));

		bannerTask.start();
		recommendedShopTask.start();
		newRequestOrderTask.start();
		homeListTask.start();
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		// Each cancel builds a new HomeDataResponse with code 5 and activityName as its message.
		// Nothing is posted if a throwable was already reported.
		HomeDataResponse response = new HomeDataResponse();
		response.message = activityName;
		response.errorDetail = "用户取消";
		response.code = 5;
		EventBus.getDefault().post(response);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable error) {
		HomeDataResponse response = new HomeDataResponse();
		response.message = activityName;
		response.errorDetail = "未知错误";
		response.code = 2;
		EventBus.getDefault().post(response);
		failureReported = true;
		return false;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

}
