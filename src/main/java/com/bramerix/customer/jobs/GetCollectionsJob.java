/*
 * Loads one page of the cloth a user has collected and posts it on the default EventBus. The user
 * id comes from the constructor, and page and pageSize (default 1 and 20) come from the setters
 * before queuing; onAdded creates the event that onRun fills. On success the event carries the
 * rows, hasNextPage and the requested page number.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetCollectionsEvent;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetCollectionsJob extends Job
{
	private Context mContext;
	private GetCollectionsEvent event;
	private int page = 1;
	private int pageSize = 20;
	private String userId;

	public GetCollectionsJob(Context ctx, String id)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
		this.userId = id;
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
		event = new GetCollectionsEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<ClothUser> data = api.getMyCollectedCloth(userId, page,
				pageSize);

		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			event.hasNextPage = data.page.hasNextPage;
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
		// A throw from onRun still produces a state 2 event for subscribers, and returning false
		// drops the job instead of retrying it.
		event.state = 2;
		EventBus.getDefault().post(event);
		return false;
	}

}
