/*
 * Sends a share statistic made of url and type through CustomerApi and posts a RefreshResponse
 * with code 1 when success is 1 and code 2 otherwise. The event carries activityName in message. A
 * throwable or a cancellation posts nothing, and the job is never re-run.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.RefreshResponse;

import de.greenrobot.event.EventBus;

public class SaveShareLogJob extends Job {
    private String activityName;
    private String type;
    private String url;
    private RefreshResponse saveShareLogEvent;
	public SaveShareLogJob() {
		super(new Params(Priority.HIGH).requireNetwork());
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
		saveShareLogEvent = new RefreshResponse();
	}

	@Override
	public void onRun() {
		// Only the success flag of the reply is read; its message is not passed on.
		if (new CustomerApi().shareStatistics(url, type).success == 1) {
            saveShareLogEvent.code = 1;
		} else {
            saveShareLogEvent.code = 2;
		}
        saveShareLogEvent.message = activityName;
        EventBus.getDefault().post(saveShareLogEvent);
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
