/*
 * Sends an image URL to CustomerApi.searchClothById and posts a ClothDetailFilterResponse with the
 * matching cloths. On success the total count goes in type, the reply's type goes in label, and
 * hasMore is true unless the reply is on its last page; on failure only code 2 is set.
 * activityName goes in message either way. Errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.ClothDetailFilterResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class SearchSimilarJob extends Job {

	private String imageUrl;
    private String activityName;
	private ClothDetailFilterResponse similarEvent;
	public SearchSimilarJob(String imageUrl) {
        super(new Params(Priority.HIGH).requireNetwork());
		this.imageUrl = imageUrl;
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
		similarEvent = new ClothDetailFilterResponse();
	}

	@Override
	public void onRun() {

       ResponseWrapper wrapper = new CustomerApi().searchClothById(imageUrl);
		if (wrapper.success == 1) {
            similarEvent.code = 1;
            similarEvent.clothDetails = wrapper.page.result;
            similarEvent.type = wrapper.page.totalCount;
            similarEvent.label = wrapper.type;
            similarEvent.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
		} else {
            similarEvent.code = 2;
		}
        similarEvent.message = activityName;
        EventBus.getDefault().post(similarEvent);
	}

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Replaces the URL given to the constructor; it takes effect only if called before the job
     * runs.
     */
    public void setImageURL(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
