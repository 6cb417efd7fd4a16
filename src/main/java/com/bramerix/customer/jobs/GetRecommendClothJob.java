/*
 * Fetches one page of recommended cloth, by default page 1 of 20, and posts the rows and page
 * number on the default EventBus; a throw during the request also posts state 2. onAdded creates
 * the event object that onRun and shouldReRunOnThrowable later fill.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetRecommendEvent;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetRecommendClothJob extends Job
{
	private Context mContext;
	private GetRecommendEvent event;
	private int page = 1;
	private int pageSize = 20;

	public GetRecommendClothJob(Context ctx)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
	}

	@Override
	protected void onCancel()
	{

	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	@Override
	public void onAdded()
	{
		// Prints lifecycle markers to standard output when the job is queued and when it starts
		// running.
		System.out.println("onAdded");
		event = new GetRecommendEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		System.out.println("onRun");
		Api api = new Api();

		ResponseWrapper<ClothDetail> data = api.getRecommendClothes(page,
				pageSize);

		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			event.page = page;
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
		// Returning false after the post means the job is dropped, not retried.
		event.state = 2;
		EventBus.getDefault().post(event);
		return false;
	}

}
