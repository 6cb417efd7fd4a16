/*
 * Loads the list of cloth types and reports on the default EventBus in two steps: a sticky event
 * with state 6 when the job is queued, then the same object with state 1 and the list, or state 2,
 * after the request.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetClothTypeEvent;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetClothTypeJob extends Job
{

	private Context mContext;
	private GetClothTypeEvent event;

	public GetClothTypeJob(Context ctx)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
	}

	@Override
	protected void onCancel()
	{

	}

	@Override
	public void onAdded()
	{
		event = new GetClothTypeEvent();
		event.state = 6;
		// Sticky posting caches the event for subscribers that register later; because onRun
		// mutates this same object, the cached one ends up with the final state.
		EventBus.getDefault().postSticky(event);
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<ClothDetail> data = api.getClothTypeList();

		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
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
