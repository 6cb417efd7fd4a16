/*
 * Fetches one page of hot sellers, with page and size defaulting to 1 and 20, and posts the users
 * with hasNextPage and the page number on the default EventBus. onAdded must create the event
 * before onRun fills it.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetHotSellerEvent;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetHotSellerJob extends Job
{

	private Context mContext;
	private GetHotSellerEvent event;
	private int page = 1;
	private int pageSize = 20;

	public GetHotSellerJob(Context ctx)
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
		event = new GetHotSellerEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<User> data = api.getHotSeller(page, pageSize);

		// A success value of 1 is the only one treated as success; anything else posts state 2
		// with no data.
		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			event.page = page;
			event.hasNextPage = data.page.hasNextPage;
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
		// A throw is reported as state 2 rather than retried, so subscribers still receive an
		// answer event.
		event.state = 2;
		EventBus.getDefault().post(event);
		return false;
	}

}
