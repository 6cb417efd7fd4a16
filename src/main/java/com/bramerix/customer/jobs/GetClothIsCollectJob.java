/*
 * Calls getClothIsCollect for the cloth id and user id given to the constructor and posts the
 * returned total count on the default EventBus. onAdded creates the event and onRun fills it; a
 * throw posts no event and is not retried.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.ClothIsCollectEvent;
import com.bramerix.customer.pojo.wrapper.CountResponse;

import de.greenrobot.event.EventBus;

public class GetClothIsCollectJob extends Job
{
	private Context mContext;
	private ClothIsCollectEvent event;
	private String mUserId;
	private String mClothId;

	public GetClothIsCollectJob(String clothId, String userId)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mClothId = clothId;
		mUserId = userId;
	}

	@Override
	protected void onCancel()
	{
	}

	@Override
	public void onAdded()
	{
		event = new ClothIsCollectEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		CountResponse result = api.getClothIsCollect(mClothId, mUserId);

		if (result.success == 1)
		{
			event.state = 1;
			// Only the success branch sets count, so with state 2 it keeps the event's default.
			event.count = result.totalCount;
		}
		else
		{
			event.state = 2;
		}

		EventBus.getDefault().post(event);

	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable)
	{
		return false;
	}

}
