/*
 * Fetches one page of getMyReqTemplate for the user id given to the constructor and posts the
 * rows, page and hasNextPage on the default EventBus. page and pageSize default to 1 and 20 and
 * must be set before the job runs; onAdded creates the event that onRun fills.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.GetReqTemplateEvent;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetReqTemplateJob extends Job
{
	private Context mContext;
	private GetReqTemplateEvent event;
	private int page = 1;
	private int pageSize = 20;
	private String userId;

	public GetReqTemplateJob(Context ctx, String uid)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
		this.userId = uid;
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
		event = new GetReqTemplateEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<ClothUser> data = api.getMyReqTemplate(userId, page,
				pageSize);

		if (data.success == 1)
		{
			event.state = 1;
			event.datas = data.page.result;
			event.page = page;
			event.hasNextPage = data.page.hasNextPage;
		}
		else
		{
			// With state 2, the datas, page and hasNextPage fields keep the event's defaults.
			event.state = 2;
		}

		EventBus.getDefault().post(event);
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable)
	{
		// A throw is not retried and posts no event.
		return false;
	}

}
