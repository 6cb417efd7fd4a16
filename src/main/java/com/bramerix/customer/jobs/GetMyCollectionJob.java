/*
 * Fetches one page from getMyCollectStore for the user id given to the constructor and posts the
 * rows, page number and hasNextPage on the default EventBus. page and pageSize default to 1 and
 * 20; onAdded creates the event that onRun fills.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetMyCollectionEvent;
import com.bramerix.customer.pojo.UserRelation;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetMyCollectionJob extends Job
{
	private GetMyCollectionEvent event;
	private String mUserId;
	private int page = 1;
	private int pageSize = 20;
	private Context mContext;

	public GetMyCollectionJob(String userId)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mUserId = userId;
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
		event = new GetMyCollectionEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<UserRelation> data = api.getMyCollectStore(mUserId,
				page, pageSize);

		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			// The page number is echoed so a subscriber can tell which page the rows belong to.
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
		// A throw is answered with a state 2 event and no retry.
		event.state = 2;
		EventBus.getDefault().post(event);
		return false;
	}

}
