/*
 * Fetches one page of getUserSearchCloth, by default page 1 of 20, and posts the rows and page
 * number on the default EventBus. onAdded creates the event and onRun fills it; a throw is not
 * retried and posts nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetUserSearchEvent;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetUserSearchJob extends Job
{

	private Context mContext;
	private GetUserSearchEvent event;
	private int page = 1;
	private int pageSize = 20;

	public GetUserSearchJob(Context ctx)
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
		event = new GetUserSearchEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<ClothUser> data = api.getUserSearchCloth(page, pageSize);

		// Dumps the whole response, success flag included, as JSON to standard output before it is
		// checked.
		System.out.println(new Gson().toJson(data));
		
		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			event.page = page;
		}
		else
		{
			// Any success value other than 1, such as 0, lands here with no rows attached.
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
