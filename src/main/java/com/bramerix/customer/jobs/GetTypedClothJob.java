/*
 * Fetches one page of cloth for the type string given to the constructor and posts the rows and
 * page number on the default EventBus. onAdded creates the event, onRun fills and posts it, and a
 * throw drops the job without an event.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetTypedClothEvent;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetTypedClothJob extends Job
{

	private GetTypedClothEvent event;
	private int page = 1;
	private int pageSize = 20;
	private String typeStr;

	public GetTypedClothJob(String type)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		typeStr = type;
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
		event = new GetTypedClothEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		// Sends typeStr unchanged, with the page and size from the setters (default 1 and 20).
		ResponseWrapper<ClothDetail> data = api.getClothByType(typeStr, page,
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
		return false;
	}

}
