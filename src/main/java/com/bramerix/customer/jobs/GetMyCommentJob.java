/*
 * Fetches one page of getMyCommentList for an id and posts the rows as comments, with the page
 * number, on the default EventBus. onAdded creates the event and onRun fills it; a throw is
 * neither retried nor reported.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetMyCommentEvent;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetMyCommentJob extends Job
{

	private Context mContext;
	private GetMyCommentEvent event;
	private int page = 1;
	private int pageSize = 20;
	private String userId;

	public GetMyCommentJob(Context ctx, String needsId)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
		this.userId = needsId;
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

	/**
	 * Overwrites the same userId field the constructor set, so the later of the two calls decides
	 * what is sent.
	 */
	public void setNeedsId(String userId)
	{
		this.userId = userId;
	}

	@Override
	public void onAdded()
	{
		event = new GetMyCommentEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<BuyerUser> data = api.getMyCommentList(userId, page,
				pageSize);

		if (data.success == 1)
		{
			event.state = 1;
			event.comments = data.page.result;
			// No hasNextPage is set, so subscribers get only the rows and the page number.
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
